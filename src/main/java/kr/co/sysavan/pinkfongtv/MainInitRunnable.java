/*
 * Runs setupViewPager before setupMainScreen on MainActivity, in that order.
 */
package kr.co.sysavan.pinkfongtv;

class MainInitRunnable implements Runnable {

    final MainActivity activity;

    MainInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupViewPager();
        activity.setupMainScreen();
    }
}
