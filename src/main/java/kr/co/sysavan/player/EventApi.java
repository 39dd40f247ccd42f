/*
 * Sends event check, apply and list requests through SsApi.startRequest and runs them on this
 * instance's executor. Player keys and realm are read from the PlayerApi passed into each call.
 * Every call except checkEvent sends the device's raw time-zone offset in seconds as a signed
 * string. Responses go to EventCheckHandler, EventApplyHandler, CountResponseParser or
 * JsonArrayFilter, which pass the outcome to the caller's listener or callback. getInstance
 * creates one shared instance lazily. init stores the application context and records version 1
 * under "event".
 */
package kr.co.sysavan.player;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.NamedThreadPool;
import kr.co.sysavan.sspatcher.ServerSetting;

public class EventApi {
	public static final String SECURE_BASE_URL = "https://api.example";
	public static final String PLAIN_BASE_URL = ServerSetting.url("http://api.example");
	private static final String THREAD_NAME = "sssapi_event";
	private static Context appContext = null;
	private static final int VERSION = 1;
	private static EventApi instance = null;

	ThreadPoolExecutor executor;
    private String baseUrl = null;
    
	/**
	 * Only the first call does any work. The nested SsApi.init call comes back to this method,
	 * which returns at once because appContext is already set.
	 */
	public static void init(Context ctx) {
		if (appContext == null) {
			appContext = ctx.getApplicationContext();
			SsApi.init(appContext);
			// Example: a missing entry reads as 0, which is below 1, so 1 is saved once.
			if (SsApi.getVersion("event") < VERSION) {
				SsApi.saveVersion("event", VERSION);
			}
		}
	}

	public static synchronized EventApi getInstance() {
		if (instance == null) {
			instance = new EventApi();
		}
		return instance;
	}

	/**
	 * With debugEnabled, each instance gets its own named pool; otherwise it uses SsApi's shared
	 * executor. The base URL starts as ServerSetting.url of the secure URL.
	 */
	public EventApi() {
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

	/**
	 * Example: eventId 7 gives "<baseUrl>/event/check/7/?public_key=<key>". The public key goes
	 * into the query string as returned by getPublicKey.
	 */
	public void checkEvent(PlayerApi playerApi, int eventId, CountListener countListener) {
		String url = String.format(Locale.US, "%s/event/check/%d/?public_key=%s", baseUrl, eventId, playerApi.getPublicKey());
		SsApi.startRequest(appContext, url, null, new EventCheckHandler(this, countListener)).executeOnExecutor(executor, new Long[0]);
	}
	
	/**
	 * Posts tz_offset, private_key and event_id, plus for_public_key and for_name_key only when
	 * they are non-null. The response is parsed by EventApplyHandler into a success flag and a
	 * count.
	 */
	public void applyEvent(PlayerApi playerApi, int eventId, String forPublicKey, String forNameKey, CountCallback callback) {
		String url = String.format("%s/event/apply/", baseUrl);
		
		// getRawOffset is in milliseconds and ignores daylight saving, so UTC+9 gives 32400000 /
		// 1000 = 32400, which is sent as "+32400".
		int rawOffset = TimeZone.getDefault().getRawOffset() / 1000;
		// The sign is always added, so a negative offset such as -18000 is sent as "-18000".
		String utcString = String.format(Locale.US, "%+d", rawOffset);

		FormEncodingBuilder formBuilder = new FormEncodingBuilder();
		formBuilder.add("tz_offset", utcString);
		formBuilder.add("private_key", playerApi.getPrivateKey());
		formBuilder.add("event_id", String.format(Locale.US, "%d", eventId));
		// A null target key is left out of the form rather than sent empty.
		if (forPublicKey != null) {
			formBuilder.add("for_public_key", forPublicKey);
		}
		if (forNameKey != null) {
			formBuilder.add("for_name_key", forNameKey);
		}

		SsApi.startRequest(appContext, url, formBuilder.build(), new EventApplyHandler(this, callback)).executeOnExecutor(executor, new Long[0]);
	}

	/**
	 * Example: all=false adds "&all=false". The query also carries the public key, the realm and
	 * the signed offset, each inserted as given. The response goes to JsonArrayFilter.
	 */
	public void listEvents(PlayerApi playerApi, boolean all, JsonArrayCallback callback) {
		int rawOffset = TimeZone.getDefault().getRawOffset() / 1000;
		String utcString = String.format(Locale.US, "%+d", rawOffset);
		String url = String.format("%s/event/?public_key=%s&realm=%s&tz_offset=%s&all=%s", baseUrl, playerApi.getPublicKey(), playerApi.getRealm(), utcString, String.valueOf(all));
		SsApi.startRequest(appContext, url, null, new JsonArrayFilter(this, callback)).executeOnExecutor(executor, new Long[0]);
	}
	
	/**
	 * Posts to the same apply endpoint as applyEvent, but never sends target keys and hands the
	 * response to CountResponseParser instead of EventApplyHandler.
	 */
	public void applyEventSimple(PlayerApi playerApi, int eventId, CountCallback callback) {
		int rawOffset = TimeZone.getDefault().getRawOffset() / 1000;
		String utcString = String.format(Locale.US, "%+d", rawOffset);
		String url = String.format("%s/event/apply/", baseUrl);

		FormEncodingBuilder formBuilder = new FormEncodingBuilder();
		formBuilder.add("private_key", playerApi.getPrivateKey());
		formBuilder.add("event_id", String.format(Locale.US, "%d", eventId));
		formBuilder.add("tz_offset", utcString);

		SsApi.startRequest(appContext, url, formBuilder.build(), new CountResponseParser(this, callback)).executeOnExecutor(executor, new Long[0]);
	}

}
