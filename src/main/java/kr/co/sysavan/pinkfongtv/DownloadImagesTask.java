/*
 * Downloads each string in urls to its predownload file and reports the result. The background
 * step calls downloadToFile with one shared client and records each failure in failedUrls. The
 * completion step dismisses the progress dialog, then runs onDone if nothing failed or asks
 * whether to retry. Retry hands failedUrls to downloadImageFiles as the next round's list, while
 * declining runs onDone and leaves the failures undownloaded.
 */
package kr.co.sysavan.pinkfongtv;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.squareup.okhttp.OkHttpClient;

import kr.co.sysavan.sspatcher.AsyncJob;

class DownloadImagesTask extends AsyncJob<Void, Void, Void> {
	final TeacherModeManager owner;
	final List urls;
	final ArrayList failedUrls;
	final ProgressDialog progressDialog;
	final Runnable onDone;
	final Context context;

	DownloadImagesTask(TeacherModeManager owner, final List urls, final ArrayList failedUrls, final ProgressDialog progressDialog, final Runnable onDone, Context context) {
		this.owner = owner;
		this.urls = urls;
		this.failedUrls = failedUrls;
		this.progressDialog = progressDialog;
		this.onDone = onDone;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		OkHttpClient client = new OkHttpClient();

		// urls is a raw List, so each element is cast to String as it is read here.
		for (String s : (List<String>) urls) {

			File f = TeacherModeManager.getPredownloadFile(s);

			boolean success = TeacherModeManager.downloadToFile(client, s, f);

			if (!success) {
				failedUrls.add(s);
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		progressDialog.dismiss();

		if (failedUrls.isEmpty()) {
			if (onDone != null) {
				onDone.run();
			}
		} else {
			new AlertDialog.Builder(context).setMessage("일부 다운로드가 실패 했습니다. 다시 시도하시겠습니까?").setPositiveButton("예", new DownloadRetryListener(this)).setNegativeButton("아니요", new DownloadSkipListener(this)).setCancelable(false).show();
		}
	}
}
