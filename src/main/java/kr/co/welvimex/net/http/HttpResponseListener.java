package kr.co.welvimex.net.http;

/**
 * The same callback as RequestCallback under the name some callers implement.
 */
public interface HttpResponseListener extends RequestCallback {
}
