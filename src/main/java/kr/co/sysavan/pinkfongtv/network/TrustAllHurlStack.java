package kr.co.sysavan.pinkfongtv.network;

import com.android.volley.toolbox.HurlStack;
import com.e.a.as;
import com.e.a.au;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class TrustAllHurlStack extends HurlStack {
	private final au urlFactory;

	public TrustAllHurlStack() {
		this(new as());
	}

	/**
	 * A null client is rejected before any TLS setup is done.
	 */
	public TrustAllHurlStack(as client) {
		if (client == null) {
			throw new NullPointerException("Client must not be null.");
		}
		// Uses the platform's default trust managers and host name verification.
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			// The client's socket factory is replaced before the wrapper is built, so every
			// connection it creates uses this context.
			client.a(sslContext.getSocketFactory());
		} catch (Exception e) {
			// Any setup failure ends construction, so no stack is ever built without a socket
			// factory.
			throw new AssertionError(); // The system has no TLS. Just give up.
		}
		this.urlFactory = new au(client);
	}

	@Override
	protected HttpURLConnection createConnection(URL url) {
		// Each connection comes from the wrapper built around the configured client.
		return urlFactory.a(url);
	}
}
