/*
 * Performs one HTTP request in doInBackground and hands the outcome to a StringResponseCallback.
 * setRequest must be called before the job runs, because doInBackground reads the url, the
 * optional fields and the callback that setRequest stores. When fields are present the request
 * becomes a form-encoded POST; otherwise it is a GET. A non-2xx status or any exception is
 * reported as failure with a null body.
 */
package kr.co.sysavan.sspatcher;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

class HttpRequestTask extends AsyncJob<Long, Long, Long> {
	final SysaVanApi owner;
	private List<NameValue> headers;
	private String url;
	private StringResponseCallback callback;

	HttpRequestTask(SysaVanApi owner) {
		this.owner = owner;
		headers = null;
		url = "";
		callback = null;
	}

	public void setRequest(String url, List<NameValue> headers, StringResponseCallback callback) {
		this.headers = headers;
		this.url = url;
		this.callback = callback;
	}

	OkHttpClient client = new OkHttpClient();

	@Override
	protected Long doInBackground(Long... params) {
		try {
			// Each task owns its own OkHttpClient but points it at the shared default pool, so
			// connections can be reused across tasks.
			client.setConnectionPool(ConnectionPool.getDefault());
			// Only the connect timeout is set; the read timeout keeps the client default.
			client.setConnectTimeout(10L, TimeUnit.SECONDS);

			Request.Builder builder = new Request.Builder().url(this.url);
			if (null != headers) {
				// Despite the variable name, the entries are sent as form body fields, not as HTTP
				// headers.
				FormEncodingBuilder harderBuilder = new FormEncodingBuilder();
				for (NameValue p : headers) {
					harderBuilder.add(p.getName(), p.getValue());
				}
				builder.post(harderBuilder.build());
			}
			Response response = client.newCall(builder.build()).execute();
			if (!response.isSuccessful()) {
				throw new IOException("Unexpected HTTP response: " + response.code() + " " + response.message());
			}

			callback.onResult(true, response.body().string());
		} catch (Exception e) {
			Logger.info("ssapi", String.format("httpRequest exception : %s", e.getMessage()));
			try {
				callback.onResult(false, null);
			} catch (Exception e2) {

			}
		}
		// The job's return value carries nothing; the outcome travels only through the callback.
		return null;
	}
}
