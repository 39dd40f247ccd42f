/*
 * Dismisses the cover's loading dialog if it is showing, then always clears the reference so the
 * next show task builds a new dialog.
 */
package kr.co.sysavan.pinkfongtv;

class DismissLoadingDialogTask implements Runnable {

    final CoverActivity activity;

    DismissLoadingDialogTask(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            //do nothing
        } finally {
            if (activity.progressDialog != null) {
                activity.progressDialog = null;
            }
        }
    }

}
