/*
 * Kids-lock popup result handler: only choice 0 opens the QR scanner screen from MainActivity, and
 * any other result does nothing.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Intent;

import kr.co.sysavan.pinkfongtv.qr.QrScannerActivity;
import kr.co.sysavan.pinkfongtv.ui.popup.OnKidsLockListener;

class QrChoiceListener implements OnKidsLockListener {

    final MainActivity activity;

    QrChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int choice) {
        if (choice == 0) {
            Intent qrIntent = new Intent(activity, QrScannerActivity.class);
            activity.startActivity(qrIntent);
        }
    }
}
