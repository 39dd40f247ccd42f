/*
 * Sends counter read and update requests through SsApi.startRequest and runs them on this
 * instance's executor. Each request gets a handler that turns the response text into a JSONObject
 * for the caller's callback. getInstance creates one shared instance lazily. init stores the
 * application context passed to each request and records version 1 under "counter" in SsApi's
 * version store.
 */
package kr.co.sysavan.player;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.NamedThreadPool;
import kr.co.sysavan.sspatcher.ServerSetting;

public class CounterApi {
	public static final String SECURE_BASE_URL = "https://api.example";
	public static final String PLAIN_BASE_URL = ServerSetting.url("http://api.example");
	private static final String THREAD_NAME = "sssapi_counter";
	private static Context appContext = null;
	private static final int VERSION = 1;
	private static CounterApi instance = null;

	ThreadPoolExecutor executor;
    private String baseUrl = null;

	/**
	 * Only the first call does any work. It calls SsApi.init, which calls CounterApi.init again,
	 * but appContext is already set by then, so that nested call returns at once.
	 */
	public static void init(Context ctx) {
		if (appContext == null) {
			appContext = ctx.getApplicationContext();
			SsApi.init(appContext);
			// Example: a missing entry reads as 0, which is below 1, so 1 is saved. A stored 1 is
			// left unchanged.
			if (SsApi.getVersion("counter") < VERSION) {
				SsApi.saveVersion("counter", VERSION);
			}
		}
	}

	public static synchronized CounterApi getInstance() {
		if (instance == null) {
			instance = new CounterApi();
		}
		return instance;
	}

	/**
	 * With debugEnabled, each new instance gets its own named pool; otherwise it shares SsApi's
	 * static executor. The base URL starts as ServerSetting.url of the secure URL.
	 */
	public CounterApi() {
		if (SsApi.debugEnabled) {
			setExecutor(new NamedThreadPool(THREAD_NAME));
		}
		else {
			setExecutor(SsApi.executor);
		}
        baseUrl = ServerSetting.url(SECURE_BASE_URL);
	}

    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

	synchronized void setExecutor(ThreadPoolExecutor executor) {
		this.executor = executor;
	}

	public void getCounter(String counterName, CounterCallback callback) {
		// Example: counterName "visits" gives "<baseUrl>/counter/visits". The name is inserted
		// exactly as given.
		String url = String.format("%s/counter/%s", baseUrl, counterName);
		SsApi.startRequest(appContext, url, null, new CounterGetHandler(this, callback, counterName)).executeOnExecutor(executor, new Long[0]);
	}
	
	public void updateCounter(String counterName, int value, String title, String password, CounterUpdateCallback callback) {
		String url = String.format("%s/counter/%s", baseUrl, counterName);
		FormEncodingBuilder formBuilder = new FormEncodingBuilder();
		// Locale.US keeps the digits ASCII whatever the device locale is.
		formBuilder.add("value", String.format(Locale.US, "%d", value));
		// A null title or password is left out of the form entirely rather than sent as an empty
		// field.
		if (title != null) {
			formBuilder.add("title", title);
		}
		if (password != null) {
			formBuilder.add("password", password);
		}		
		SsApi.startRequest(appContext, url, formBuilder.build(), new CounterUpdateHandler(this, callback, counterName)).executeOnExecutor(executor, new Long[0]);
	}
}
