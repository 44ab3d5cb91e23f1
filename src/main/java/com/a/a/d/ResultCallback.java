/*
 * Receives the outcome of a request, identified by requestId, along with any number of result
 * values.
 */
package com.a.a.d;

public interface ResultCallback {
	public void onFailure(int requestId, Object... results);

	public void onSuccess(int requestId, Object... results);
}
