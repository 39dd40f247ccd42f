/*
 * Finds which expected teacher-mode images are missing or can't be decoded, then offers to
 * download them. The background step asks the owner for every expected name, deletes any file that
 * fails isValidBitmap, and adds its name to pendingNames, the list verifyImageFiles created and
 * which the dialog listeners read back. The completion step dismisses the progress dialog, then
 * either prompts for the download or runs onDone directly.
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
import kr.co.sysavan.sspatcher.Logger;

class CheckImagesTask extends AsyncJob<Void, Void, Void> {

	final TeacherModeManager owner;
	final ArrayList pendingNames;
	final ProgressDialog progressDialog;
	final Runnable onDone;
	final Context context;

	CheckImagesTask(TeacherModeManager owner, ArrayList pendingNames, ProgressDialog progressDialog, Runnable onDone, Context context) {
		this.owner = owner;
		this.pendingNames = pendingNames;
		this.progressDialog = progressDialog;
		this.onDone = onDone;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		OkHttpClient client = new OkHttpClient();

		List<String> imgNames = owner.collectImageNames();

		for (String s : imgNames) {
			File f = TeacherModeManager.getPredownloadFile(s);

			boolean valid = TeacherModeManager.isValidBitmap(f);
			if (valid == false) {
				Logger.debug("PinkfongEnglish", "checkfile[" + valid + "] : " + f);
			}

			if (valid == false) {

				// Deleting an undecodable file means a later check finds it missing rather than
				// corrupt, and a download writes a fresh copy.
				if (f.exists()) {
					f.delete();
				}

				pendingNames.add(s);
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		progressDialog.dismiss();
		AppUtils.commit();

		// With nothing pending, or when offline, no prompt is shown and onDone runs at once, even
		// though images may still be missing offline.
		if (!pendingNames.isEmpty() && AppConfig.networkState != NetworkState.OFFLINE) {

			// The prompt can't be cancelled, so onDone runs only after the user picks a button:
			// directly on "no", or through the download round on "yes".
			new AlertDialog.Builder(context).setMessage("이미지들을 미리 다운로드 하시겠습니까?").setPositiveButton("예", new CheckImagesRetryListener(this)).setNegativeButton("아니요", new CheckImagesSkipListener(this)).setCancelable(false).show();

		} else {
			if (onDone != null) {
				onDone.run();
			}
		}
	}
}
