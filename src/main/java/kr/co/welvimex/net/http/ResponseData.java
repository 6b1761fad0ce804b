/*
 * Plain holder for a response's URL, body stream, length and ETag.
 */
package kr.co.welvimex.net.http;

import java.io.InputStream;

class ResponseData {
	String url;
	InputStream stream;
	long contentLength;
	String etag;
}
