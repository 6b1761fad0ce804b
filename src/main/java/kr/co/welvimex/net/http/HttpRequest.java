/*
 * Performs one POST to a fixed URL: send writes a UTF-8 JSON body and upload writes a multipart
 * body, each as work posted to NetworkThread's handler. open makes the connection, and for HTTPS
 * it installs a TLS socket factory built on PlatformTrustManager plus PlatformHostnameVerifier.
 * finish reads the status and body into this object's fields and posts RequestTask to the main
 * thread; fail posts onError there instead. statusCode, size and content are written on the
 * network thread and read by the callbacks afterwards.
 */
package kr.co.welvimex.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * One asynchronous request. The exchange runs on the shared NetworkThread, and the callback is
 * delivered on the main thread through RequestTask.
 */
public class HttpRequest {
	final String url;
	/**
	 * Stays -1 until a response code is read, so onError after a failed connect or write sees -1
	 * and a null content.
	 */
	int statusCode = -1;
	/**
	 * Byte count of the body as read, before UTF-8 decoding.
	 */
	long size;
	String content;

	public HttpRequest(String url) {
		this.url = url;
	}

	/**
	 * POSTs the body as UTF-8 JSON text.
	 */
	public void send(final String body, final RequestCallback cb) {
		NetworkThread.getHandler().post(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = open();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					finish(conn, cb);
				} catch (IOException e) {
					fail(e, cb);
				}
			}
		});
	}

	/**
	 * POSTs multipart/form-data: the name/value pairs as text parts, then the file under fileField.
	 */
	public void upload(final String[] params, final String fileField, final File file, final RequestCallback cb) {
		NetworkThread.getHandler().post(new Runnable() {
			public void run() {
				// The boundary is "----" plus the current time in hex; at 255 ms it would be
				// "----ff".
				String boundary = "----" + Long.toHexString(System.currentTimeMillis());
				try {
					HttpURLConnection conn = open();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					OutputStream out = conn.getOutputStream();
					// Entries are read as name, value, name, value; the i + 1 test drops an odd
					// trailing name, so 5 entries give 2 parts.
					for (int i = 0; i + 1 < params.length; i += 2) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i]
								+ "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes("UTF-8"));
					}
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
							+ "\"; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					copy(in, out);
					in.close();
					// The closing delimiter carries the extra trailing "--" that ends the
					// multipart body.
					out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					finish(conn, cb);
				} catch (IOException e) {
					fail(e, cb);
				}
			}
		});
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			try {
				SSLContext ssl = SSLContext.getInstance("TLS");
				// Null key managers and a null random source take the provider defaults; only the
				// trust manager is set.
				ssl.init(null, new TrustManager[] { new PlatformTrustManager() }, null);
				((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
			} catch (GeneralSecurityException e) {
				// Wrapped so that callers only see IOException, which send and upload both route
				// to fail.
				throw new IOException(e.toString());
			}
			((HttpsURLConnection) conn).setHostnameVerifier(new PlatformHostnameVerifier());
		}
		// send and upload both POST, so the method is set once here.
		conn.setRequestMethod("POST");
		return conn;
	}

	// reads status and body, then hands the result to RequestTask on the main thread
	private void finish(HttpURLConnection conn, RequestCallback cb) throws IOException {
		statusCode = conn.getResponseCode();
		// Codes of 400 and above are read from the error stream, which may be null; the body then
		// stays empty and content becomes "".
		InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, buf);
			in.close();
		}
		conn.disconnect();
		size = buf.size();
		content = buf.toString("UTF-8");
		// RequestTask gets this object, so the callback reads statusCode and content from it on
		// the main thread.
		new Handler(Looper.getMainLooper()).post(new RequestTask(this, cb));
	}

	private void fail(final IOException e, final RequestCallback cb) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// A null callback makes the failure silent; statusCode and content keep whatever
				// was set before the exception, or -1 and null.
				if (cb != null)
					cb.onError(HttpRequest.this, e, statusCode, content);
			}
		});
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4 KB chunks until read returns -1; neither stream is closed here, callers
		// close them.
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1)
			out.write(b, 0, n);
	}
}
