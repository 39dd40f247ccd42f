/*
 * Rebuilds MainActivity's view pager and then selects the tab tagged "parent" in the rebuilt
 * pager.
 */
package kr.co.sysavan.pinkfongtv;

class ParentGateRunnable implements Runnable {

    final MainActivity activity;

    ParentGateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupViewPager();
        activity.selectTabByTag("parent");
    }
}
