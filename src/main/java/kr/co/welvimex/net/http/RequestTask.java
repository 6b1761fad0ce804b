/*
 * Runnable that hands a completed request's status, size and body to its callback, choosing
 * success or error by status.
 */
package kr.co.welvimex.net.http;

class RequestTask implements Runnable {
	final HttpRequest request;
	final RequestCallback callback;

	RequestTask(HttpRequest r, RequestCallback cb) {
		this.request = r;
		this.callback = cb;
	}

	@Override
	public void run() {
		if (this.callback != null) {
			// Integer division groups statuses by hundreds: 200 and 204 give 2 and count as
			// success. 304 gives 3 and goes to onError with a generated exception. A null callback
			// does nothing.
			if (request.statusCode / 100 == 2) {
				callback.onSuccess(request, request.statusCode, request.size, request.content);
			} else {
				RuntimeException throwable = new RuntimeException("HTTP error status=" + request.statusCode);
				callback.onError(request, throwable, request.statusCode, request.content);
			}
		}
	}
}
