/*
 * Receives a finished request's outcome: error with status and body, or success with size and
 * body.
 */
package kr.co.welvimex.net.http;

public abstract interface RequestCallback {
	public abstract void onError(HttpRequest r, Throwable t, int statusCode, String content);

	public abstract void onSuccess(HttpRequest r, int statusCode, long size, String content);
}
