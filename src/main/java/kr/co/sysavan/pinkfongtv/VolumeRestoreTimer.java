/*
 * Countdown that restores the AudioPlayer's full stream-scaled volume when it finishes; its ticks
 * do nothing, so only the total duration matters.
 */
package kr.co.sysavan.pinkfongtv;

import android.os.CountDownTimer;

class VolumeRestoreTimer extends CountDownTimer {
    final AudioPlayer ap;

    VolumeRestoreTimer(AudioPlayer ap, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.ap = ap;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        this.ap.adjustVolume(1.0f);
    }
}
