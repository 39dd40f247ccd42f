package kr.co.sysavan.pinkfongtv;

class IntroCheckRunnable implements Runnable {

    final IntroActivity activity;

    IntroCheckRunnable(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If playback cannot start, the clip counts as not played and the still intro image is shown.
        if (!activity.videoPlayer.playRawResource(activity, activity.introRawRes)) {
            AppConfig.introPlayed = false;
            activity.showIntroImage();
        }
    }
}
