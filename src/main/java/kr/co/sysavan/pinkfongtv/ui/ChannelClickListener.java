/*
 * Routes a click in the channel list to its TabFragment, which starts the clicked channel's
 * background audio, then loads its bundles and saves it as the tab's recent channel.
 */
package kr.co.sysavan.pinkfongtv.ui;

import android.view.View;

import kr.co.sysavan.pinkfongtv.ui.channel2.OnItemClickListener;

class ChannelClickListener implements OnItemClickListener {

    final TabFragment tabFragment;

    ChannelClickListener(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        tabFragment.playBackground(tabFragment.channels.get(position));
        tabFragment.onChannelPosition(position);
    }
}
