package kr.co.sysavan.pinkfongtv;

/**
 * Told by the local web server once it listens and is about to accept its first client; called on
 * the server's accept thread.
 */
public interface WebRequestListener {
    /**
     * Called on the accept thread, so UI work must be posted to the main thread.
     */
    void onServerStart(WebServer webServer);
}
