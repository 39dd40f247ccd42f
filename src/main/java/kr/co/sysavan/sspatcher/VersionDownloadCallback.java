/*
 * Handles the result of the version document download and picks the next state. A network error,
 * an unfinished transfer or a non-200 status clears versionInfo and ends. A body that fails to
 * parse, or that carries version -1, ends without replacing the cached copy. Otherwise the
 * response becomes versionInfo and is written to version.json, and the flow ends for version 0 or
 * goes on to load the list.
 */
package kr.co.sysavan.sspatcher;

class VersionDownloadCallback implements DownloadCallback {
	final VersionDownloadRunnable parent;
	final Downloader task;

	VersionDownloadCallback(VersionDownloadRunnable parent, Downloader task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void onResult(int result, Boolean completed, Boolean networkError) {
		PatcherInfo info;
		String responseText;

		if (networkError || !completed || result != 200) {
			parent.patcher.versionInfo = null;
			parent.patcher.setState(UpdateState.StateEnd);
			return;
		}

		if (completed && result == 200) {
			responseText = task.getResponseText();
			info = parent.patcher.parseVersionInfo(responseText);

			if (info == null) {
				parent.patcher.setState(UpdateState.StateEnd);
			} else if (info.version != -1) {
				parent.patcher.versionInfo = info;
				FileUtil.writeText(FileUtil.getFile("version.json"), responseText);
				// Version 0 is stored but ends the flow without loading the list.
				if (info.version == 0) {
					parent.patcher.setState(UpdateState.StateEnd);
				} else {
					// Both sides are thousandths: 1.23 against 1.3 gives 1230 and 1300.
					int currentVersion = (int) (parent.patcher.appVersion * 1000);
					int requiredVersion = (int) (info.latestAppVersion * 1000);

					// An older app keeps its stored list, but a new install has none yet and needs it to start.
					if (currentVersion >= requiredVersion || !FileUtil.getFile(info.listPath).exists()) {
						parent.patcher.setState(UpdateState.StateDownloadList);
					} else {
						parent.patcher.setState(UpdateState.StateEnd);
					}
				}
			} else {
				parent.patcher.setState(UpdateState.StateEnd);
			}
		}
	}
}
