/*
 * Keeps the camera preview turned to match the display. On each sensor event it recomputes the
 * rotation from the current camera's CameraInfo and the display rotation; setDisplayOrientation
 * skips values that have not changed.
 */
package kr.co.sysavan.pinkfongtv.qr;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;

class ScreenOrientationListener extends OrientationEventListener {
    final QrScannerActivity activity;

    ScreenOrientationListener(QrScannerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Events can arrive before setup has finished, so a missing scanner is skipped.
        if (activity.cameraScanner != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            int rotation = activity.calculateDisplayRotation(activity.cameraScanner.getCameraInfo(activity.cameraFacing), display.getRotation());
            activity.cameraScanner.setDisplayOrientation(rotation);
        }
    }
}
