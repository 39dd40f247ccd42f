/*
 * Dialog handler that clears the ticket record stored under this media's uuid, refreshes
 * MainActivity's tabs and then shows a completion toast.
 */
package kr.co.sysavan.pinkfongtv;

import android.content.DialogInterface;

import kr.co.sysavan.pinkfongtv.model.RealmMedia;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class InitializeEpisodeDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final RealmMedia movie;

    InitializeEpisodeDialogListener(MainActivity activity, RealmMedia movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TicketManager ticketManager = TicketManager.getInstance();
        ticketManager.removeItem(movie.getUuid());
        // The refresh must follow the removal, or the tabs would redraw from the old ticket state.
        activity.refreshTabFragments();
        AppUtils.showToast(activity.getResources().getString(R.string.initialize_episode_completed));
    }
}
