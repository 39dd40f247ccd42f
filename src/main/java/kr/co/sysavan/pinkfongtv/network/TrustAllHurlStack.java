/*
 * Volley HTTP stack that opens every connection through an OkHttp client wrapped in an
 * OkUrlFactory instead of the platform connection class. Before wrapping, the constructor gives
 * the client an SSL socket factory taken from a freshly initialised TLS context.
 */
package kr.co.sysavan.pinkfongtv.network;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class TrustAllHurlStack extends HurlStack {
	private final OkUrlFactory urlFactory;

	public TrustAllHurlStack() {
		this(new OkHttpClient());
	}

	public TrustAllHurlStack(OkHttpClient client) {
		if (client == null) {
			throw new NullPointerException("Client must not be null.");
		}
		// Uses the platform's default trust managers and host name verification.
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, new SecureRandom());
			client.setSslSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			// The original exception is dropped, so a missing TLS provider surfaces only as a bare
			// AssertionError from the constructor.
			throw new AssertionError(); // The system has no TLS. Just give up.
		}
		this.urlFactory = new OkUrlFactory(client);
	}

	@Override
	protected HttpURLConnection createConnection(URL url) {
		// Each request Volley executes goes through the client configured in the constructor.
		return urlFactory.open(url);
	}
}
