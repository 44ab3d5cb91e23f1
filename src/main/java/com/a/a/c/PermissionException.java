/*
 * HttpJsonClient throws this when querying connectivity raises a SecurityException.
 */
package com.a.a.c;

@SuppressWarnings("serial")
public class PermissionException extends Exception {
}
