/*
 * Accept loop for a WebServer: it reports the start once, then hands each incoming socket to a new
 * ClientSession until accept throws.
 */
package kr.co.sysavan.pinkfongtv;

import java.io.IOException;
import java.net.Socket;

import kr.co.sysavan.sspatcher.Logger;

class WebServerAcceptRunnable implements Runnable {

	final WebServer server;

	WebServerAcceptRunnable(WebServer server) {
		this.server = server;
	}

	@Override
	public void run() {
		int count = 0;

		try {
			while (true) {
				// count only guards the one-time start callback; it never goes past 1.
				if (count == 0) {
					count++;

					if (server.startListener != null) {
						server.startListener.onServerStart(server);
					}
				}
				Socket client = server.serverSocket.accept();
				new ClientSession(server, client);
			}
		} catch (IOException localOrRemoteSocketClosed) {
			// An IOException, such as the one accept raises when the socket is closed, is the only
			// way out of the loop.
			Logger.warn(WebServer.TAG, "myThread is about to end");
		}

		Logger.debug(WebServer.TAG, "myThread is returning");
	}
}
