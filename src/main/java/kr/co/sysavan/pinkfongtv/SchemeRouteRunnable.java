/*
 * Chooses where the intro goes next from the launching intent, then starts that screen and
 * finishes IntroActivity.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.Intent;
import android.os.Bundle;

class SchemeRouteRunnable implements Runnable {

    final IntroActivity activity;

    SchemeRouteRunnable(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent itemIntent = activity.getIntent();
        Bundle bundle = itemIntent.getExtras();
        Intent intent;
        // A "Scheme" extra of play, in any case, opens the player and openiap opens the cover
        // screen, both forwarding all extras. A missing or unknown scheme, or an intent with no
        // extras, goes to the cover screen without them.
        if (bundle != null) {
            String scheme = itemIntent.getStringExtra("Scheme");
            if (scheme == null) {
                intent = new Intent(activity, CoverActivity.class);
            } else if (scheme.equalsIgnoreCase("play")) {
                intent = new Intent(activity, TvPlayerActivity.class);
                intent.putExtras(bundle);
            } else if (scheme.equalsIgnoreCase("openiap")) {
                intent = new Intent(activity, CoverActivity.class);
                intent.putExtras(bundle);
            } else {
                intent = new Intent(activity, CoverActivity.class);
            }
        } else {
            intent = new Intent(activity, CoverActivity.class);
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing target activity on the stack, removing the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
