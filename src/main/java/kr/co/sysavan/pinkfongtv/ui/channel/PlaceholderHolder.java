/*
 * Plain holder for banner layouts, which do their own binding when a row item calls bind on the
 * item view.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class PlaceholderHolder extends RecyclerView.ViewHolder {
    final ChannelAdapter adapter;

    public PlaceholderHolder(ChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
