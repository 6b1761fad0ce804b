/*
 * Supplies TLS sockets to the Apache HTTP client from one lazily created SSLContext, initialised
 * with the default key and trust managers. connectSocket binds and connects a socket, applying the
 * connection and read timeouts from the HTTP parameters. createSocket with an existing socket
 * layers TLS over it. Every instance reports itself secure and compares equal to any other
 * instance of this class.
 */
package kr.co.welvimex.couplevow.service;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {
	
	private SSLContext sslContext = null;
	
	private static SSLContext createSslContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// default trust managers verify the server certificate chain
			context.init(null, null, null);
			return context;
		}
		catch (Exception e) {
			// Any setup failure is rethrown as an IOException that carries only the message, which
			// matches the socket methods' signatures.
			throw new IOException(e.getMessage());
		}
	}
	
	private SSLContext getSslContext() throws IOException {
		if (this.sslContext == null)
			this.sslContext = createSslContext();
		return this.sslContext;
	}
	
	@Override
	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, 
			int localPort, HttpParams params) throws IOException {
		 
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A passed-in socket must already be an SSLSocket, or the cast fails.
		SSLSocket sslSocket = (SSLSocket)((socket != null) ? socket : createSocket());

		try {
			if ((localAddress != null) || (localPort > 0)) {
				// we need to bind explicitly
				if (localPort < 0)
					localPort = 0; // indicates "any"

				InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
				sslSocket.bind(isa);
			}

			sslSocket.connect(remoteAddress, connTimeout);
		} catch (IOException e) {
			// A socket made here is closed again; a passed-in one stays the caller's.
			if (socket == null)
				sslSocket.close();
			throw e;
		}
		// The read timeout is set only after connecting; the connect call uses the separate
		// connection timeout.
		sslSocket.setSoTimeout(soTimeout);

		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}

	@Override
	public boolean isSecure(Socket socket) {
		return true;
	}

	@Override
	public Socket createSocket(Socket socket, String param, int port, boolean autoClose) throws IOException {
		return getSslContext().getSocketFactory().createSocket(socket, param, port, autoClose);
	}

	@Override
	public boolean equals(Object obj) {
		// All instances are interchangeable, so equality depends only on the exact class, and
		// hashCode returns the class's hash to match.
		return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
	}

	@Override
	public int hashCode() {
		return TlsSocketFactory.class.hashCode();
	}

}
