/*
 * Keeps a single process-wide Volley request queue. initialize2 must receive the Application
 * before the first getInstance call, because the private constructor builds the queue at once and
 * getRequestQueue throws a NullPointerException while no Application is stored. The queue sends
 * its requests through a TrustAllHurlStack.
 */
package kr.co.sysavan.pinkfongtv.network;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
	private static RequestManager instance;
	private RequestQueue requestQueue;
	private static Application appContext = null;

	public static void initialize2(Application app) {
		appContext = app;
	}

	private RequestManager() {
		requestQueue = getRequestQueue();
	}

	/**
	 * Synchronized so that threads racing on the first call still create only one instance.
	 */
	public static synchronized RequestManager getInstance() {
		if (instance == null)
			instance = new RequestManager();
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			if(appContext==null)
				throw new NullPointerException("Context is Null. Call initialize() first");
			requestQueue = Volley.newRequestQueue(appContext,new TrustAllHurlStack());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}
}
