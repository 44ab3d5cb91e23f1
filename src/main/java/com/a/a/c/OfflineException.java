/*
 * HttpJsonClient throws this when it finds no active network connection.
 */
package com.a.a.c;

@SuppressWarnings("serial")
public class OfflineException extends Exception {
}
