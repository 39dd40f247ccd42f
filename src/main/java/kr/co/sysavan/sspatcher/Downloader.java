package kr.co.sysavan.sspatcher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * An HTTP GET into memory, run as an AsyncJob. A request that gets no answer, or an answer of
 * 5xx, is tried again up to the given number of tries. The DownloadCallback is called on the main
 * thread.
 */
public class Downloader extends AsyncJob<Long, Long, Long> {
    private static final String TAG = "sspatcher_downloader";

    private String url = null;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private int tries = 1;
    private DownloadCallback callback = null;

    private volatile int statusCode = -1;
    private volatile byte[] responseBytes = null;

    public void setUrlWithTimeouts(String url, int connectTimeoutMs, int readTimeoutMs) {
        configure(url, connectTimeoutMs, readTimeoutMs, 1);
    }

    public void configure(String url, int connectTimeoutMs, int readTimeoutMs, int tries) {
        this.url = url;
        this.connectTimeout = connectTimeoutMs;
        this.readTimeout = readTimeoutMs;
        this.tries = Math.max(1, tries);
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public byte[] getResponseBytes() {
        return responseBytes;
    }

    public String getResponseText() {
        return responseBytes == null ? null : new String(responseBytes, Charset.forName("UTF-8"));
    }

    @Override
    protected Long doInBackground(Long... params) {
        for (int attempt = 1; attempt <= tries && !isCancelled(); attempt++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    responseBytes = FileUtil.readAll(conn.getInputStream());
                    statusCode = code;
                    break;
                }
                statusCode = code;
                Logger.info(TAG, "GET " + url + " -> " + code);
                if (code < 500) {
                    break;
                }
            } catch (IOException e) {
                statusCode = -1;
                Logger.info(TAG, "GET " + url + " failed (try " + attempt + "): " + e);
            } catch (RuntimeException e) {
                Logger.error(TAG, "GET " + url + " failed", e);
                break;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return (long) statusCode;
    }


    @Override
    protected void onPostExecute(Long result) {
        if (callback != null) {
            callback.onResult(statusCode, statusCode > 0, false);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(statusCode, false, true);
        }
    }
}
