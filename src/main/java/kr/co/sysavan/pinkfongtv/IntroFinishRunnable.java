/*
 * When run, asks IntroActivity to finish the intro after its delay.
 */
package kr.co.sysavan.pinkfongtv;

class IntroFinishRunnable implements Runnable {

    final IntroActivity activity;

    IntroFinishRunnable(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishIntroAfterDelay();
    }
}
