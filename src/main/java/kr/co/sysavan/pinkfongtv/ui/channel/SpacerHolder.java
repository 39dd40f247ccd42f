/*
 * Gives a spacer row full width, content height and a bottom gap of 40 units times screenScale,
 * e.g. 60 px at 1.5, around an empty RowLayout.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import kr.co.sysavan.pinkfongtv.AppConfig;

class SpacerHolder extends RecyclerView.ViewHolder {
    final ChannelAdapter adapter;

    public SpacerHolder(ChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int)(40 * AppConfig.screenScale);
        view.setLayoutParams(params);
    }
}
