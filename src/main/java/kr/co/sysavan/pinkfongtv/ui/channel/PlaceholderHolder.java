package kr.co.sysavan.pinkfongtv.ui.channel;

import android.support.v7.widget.ew;
import android.view.View;

/**
 * Holds a view that binds itself, such as a banner layout.
 */
class PlaceholderHolder extends ew {
    final ChannelAdapter adapter;

    public PlaceholderHolder(ChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
