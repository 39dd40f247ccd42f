/*
 * Resolves a scanned URL by following HTTP 301 and 302 redirects on a background thread, while a
 * non-cancelable progress dialog is shown. It then hands the final URL to a ScanResultCallback on
 * the UI thread. configure must be called before execute so that the URL and listener are set.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class UrlResolveTask extends AsyncTask<Void, Void, String> {
	
	final QrScannerActivity activity;
	private ProgressDialog progressDialog;
	
	private String url;
	private ScanResultCallback listener;
	
	public UrlResolveTask(QrScannerActivity activity) {		
		this.progressDialog = null;
		this.activity = activity;
	}
	
	public void configure(String url, ScanResultCallback listener) {
		this.url = url;
		this.listener= listener;
	}
	
	@Override
	protected void onPreExecute() {
		// Only one dialog is built per task; if the task still holds one, no second dialog is
		// shown.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(activity);
			progressDialog.setTitle(activity.getString(R.string.qr_scan_noti));
			progressDialog.setMessage(activity.getString(R.string.please_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();	
		}
		super.onPreExecute();
	}

	protected String resolveRedirects(Void... arg0) {

		String redirectedUrl = url;
		HttpURLConnection connection = null;
		Boolean loacation = false;
		
		// Each pass opens one connection with automatic redirects off, so every hop is handled
		// here. A 301 or 302 moves to its Location header, and continue jumps to the loop test,
		// which repeats because loacation is true. A 200 ends the loop with the current URL. Any
		// other code also ends the loop but returns that response's Location header, which is null
		// when the header is absent.
		do {
			try {
				
				connection = (HttpURLConnection)new URL(redirectedUrl).openConnection();
				
				connection.setUseCaches(true);
				connection.setInstanceFollowRedirects(false);
				connection.connect();
				int responseCode = connection.getResponseCode();
				
				if( responseCode == 200){
					loacation = false;
				}
				else if( responseCode == 302 || responseCode == 301){
					loacation = true;
					redirectedUrl = connection.getHeaderField("Location");
					continue;
				}
				else{
					loacation = false;
					redirectedUrl = connection.getHeaderField("Location");
				}
				
			} catch (MalformedURLException e) {
				// A malformed URL or an I/O error stops the following and returns the last URL
				// tried, for example the scanned URL itself if the first connection fails.
				break;
			} catch (IOException e) {
				break;
			} finally{
				// Runs on every path, including the redirect continue, so each hop's connection is
				// closed before the next one opens.
				disconnectQuietly(connection);
			}
			
		} while(loacation);
		
		return redirectedUrl;
	}

	@Override
	protected String doInBackground(Void ... arg0) {
		return resolveRedirects(arg0);
	}

	private void disconnectQuietly(HttpURLConnection connection) {
		try {
			if (connection != null) {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute(String result) {
		deliverResult(result);
	}

	/**
	 * A cancelled task touches neither the dialog nor the listener. Otherwise a null or empty
	 * result is reported as a failure and anything else as a success, and the listener reference
	 * is then cleared.
	 */
	public void deliverResult(String result) {
		if(!isCancelled()){
			if (progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			if( !TextUtils.isEmpty(result)){
				listener.onScanResult(true, result);
			}
			else{
				listener.onScanResult(false, result);
			}
			
			listener = null;
		}
	}
	
}
