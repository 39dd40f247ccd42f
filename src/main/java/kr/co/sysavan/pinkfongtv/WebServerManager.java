/*
 * Lazily created singleton that owns at most one WebServer. Starting a server first stops any
 * previous one, and buildUrl returns an empty string while no server is running.
 */
package kr.co.sysavan.pinkfongtv;

import java.io.File;
import java.io.IOException;

import kr.co.sysavan.sspatcher.Logger;

public class WebServerManager {

	public static final int PORT = 18080;

	public static final String TAG = WebServerManager.class.getSimpleName();

	public static String baseUrl = "";
	private static WebServerManager instance = null;

	public static WebServerManager getInstance() {
		if (instance == null) {
			instance = new WebServerManager();
		}
		return instance;
	}

	/**
	 * Null while stopped; set by startWebServer2 and cleared by stopWebServer2.
	 */
	private WebServer server = null;

	public void stopWebServer2() {
		if (server != null) {
			Logger.info(TAG, "stopWebServer()");
			server.stop();
			server = null;
		}
	}

	public WebServer getServer() {
		return server;
	}

	/**
	 * Binds on the given port or the first higher port that works, e.g. if 18080 fails, 18081 is
	 * tried next.
	 */
	public void startWebServer2(int port, String rootPath, WebRequestListener webRequestListener) {
		stopWebServer2();

		Logger.info(TAG, "startWebServer(), root = " + rootPath);

		boolean repeatSocket = true;

		// Try successive ports until the server can bind
		while (repeatSocket) {
			try {
				File rootDir = new File(rootPath).getAbsoluteFile();
				// port++ passes the current port and then advances it, so each IOException moves
				// the next attempt up by one.
				server = new WebServer(port++, rootDir, webRequestListener);
				repeatSocket = false;
			} catch (IOException e) {
				repeatSocket = true;
			}
		}
	}

	public String buildUrl(String url, String token) {
		if (server == null) {
			return "";
		} else {
			return String.format("http://127.0.0.1:%d/%s@%s", server.getPort(), url, token);
		}
	}
}
