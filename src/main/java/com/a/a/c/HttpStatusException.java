/*
 * HttpJsonClient throws this for any non-200 reply. The message is the status code as text, such
 * as "404".
 */
package com.a.a.c;

@SuppressWarnings("serial")
public class HttpStatusException extends Exception {
	public HttpStatusException(int statusCode) {
		super(String.valueOf(statusCode));
	}
}
