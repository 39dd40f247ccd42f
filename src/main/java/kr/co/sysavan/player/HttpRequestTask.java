/*
 * Runs one HTTP request as a background job and delivers the body string or a failure to a
 * StringCallback2. setRequest must be called before execution; a non-null body makes the request a
 * POST and null makes it a GET. A missing network, a non-2xx status and any exception all end in
 * onResult(false, null).
 */
package kr.co.sysavan.player;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.Patcher;

class HttpRequestTask extends AsyncJob<Long, Long, Long> {

	private RequestBody headers = null;
	private String url = "";
	private StringCallback2 callback = null;
	private Context context;
	private OkHttpClient httpClient = null;
	
	public HttpRequestTask(Context context, OkHttpClient httpClient){
		this.context = context;		
		this.httpClient = httpClient;
	}

	public void setRequest(String url,RequestBody headers,StringCallback2 callback){
		this.headers = headers;
		this.url = url;		
    	this.callback = callback;
	}	

    @Override
    protected Long doInBackground(Long... params) {
    	try {
        	// A null context skips the connectivity check and goes straight to the request.
        	if(context != null) {
	        	if(!Patcher.isNetworkConnected(context)) {
	        		throw new IllegalStateException("Network is not available");
	        	}
        	}
        	Request.Builder request = new Request.Builder().url(url);

        	if(headers != null) {
        		request.post(headers);
        	}
        
        	Response response = httpClient.newCall(request.build()).execute();
        	if (response.isSuccessful()) {
        		// The callback runs on the background thread; an exception it throws is caught
        		// below, so it then also receives a failure call.
        		callback.onResult(true, response.body().string());
        	} else {
        		throw new IOException("Unexpected HTTP response: " + response.code() + " " + response.message());
        	}
		} catch(Exception e) {
			Logger.log("ssapi", String.format("httpRequest exception : %s", e.getMessage()));
			try {
				// Errors from the failure callback itself are swallowed so the job still returns.
				callback.onResult(false, null);
			} catch(Exception e2) {}
		}
        return null;
    }
}
