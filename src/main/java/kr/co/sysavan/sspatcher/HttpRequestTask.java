package kr.co.sysavan.sspatcher;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

	com.e.a.as client = new com.e.a.as();

	@Override
	protected Long doInBackground(Long... params) {
		try {
			client.a(com.e.a.y.a());
			client.a(10L, TimeUnit.SECONDS);

			com.e.a.az builder = new com.e.a.az().a(this.url);
			if (null != headers) {
				com.e.a.af harderBuilder = new com.e.a.af();
				for (NameValue p : headers) {
					harderBuilder.a(p.getName(), p.getValue());
				}
				builder.a(harderBuilder.a());
			}
			com.e.a.be response = client.a(builder.d()).a();
			if (!response.d()) {
				throw new IOException("Unexpected HTTP response: " + response.c() + " " + response.e());
			}

			callback.onResult(true, response.h().g());
		} catch (Exception e) {
			Logger.info("ssapi", String.format("httpRequest exception : %s", e.getMessage()));
			try {
				callback.onResult(false, null);
			} catch (Exception e2) {

			}
		}
		return null;
	}
}
