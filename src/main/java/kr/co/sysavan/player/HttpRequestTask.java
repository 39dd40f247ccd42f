package kr.co.sysavan.player;

import android.content.Context;

import com.e.a.az;
import com.e.a.ba;
import com.e.a.be;

import java.io.IOException;

import kr.co.sysavan.sspatcher.AsyncJob;
import kr.co.sysavan.sspatcher.Logger;
import kr.co.sysavan.sspatcher.Patcher;

class HttpRequestTask extends AsyncJob<Long, Long, Long> {

	private ba headers = null;
	private String url = "";
	private StringCallback2 callback = null;
	private Context context;
	private com.e.a.as httpClient = null;
	
	public HttpRequestTask(Context context, com.e.a.as httpClient){
		this.context = context;		
		this.httpClient = httpClient;
	}

	public void setRequest(String url,ba headers,StringCallback2 callback){
		this.headers = headers;
		this.url = url;		
    	this.callback = callback;
	}	

    @Override
    protected Long doInBackground(Long... params) {
    	try {
        	if(context != null) {
	        	if(!Patcher.isNetworkConnected(context)) {
	        		throw new IllegalStateException("Network is not available");
	        	}
        	}
        	az request = new az().a(url);

        	if(headers != null) {
        		request.a(headers);
        	}
        
        	be response = httpClient.a(request.d()).a();
        	if (response.d()) {
        		callback.onResult(true, response.h().g());
        	} else {
        		throw new IOException("Unexpected HTTP response: " + response.c() + " " + response.e());
        	}
		} catch(Exception e) {
			Logger.log("ssapi", String.format("httpRequest exception : %s", e.getMessage()));
			try {
				callback.onResult(false, null);
			} catch(Exception e2) {}
		}
        return null;
    }
}
