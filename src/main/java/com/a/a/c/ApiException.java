/*
 * A checked exception that carries no message or data.
 */
package com.a.a.c;

@SuppressWarnings("serial")
public class ApiException extends Exception {
}
