/*
 * Styles a plain TextView for title rows: bold app font, single line and the package_header
 * colour. Sizes and margins are multiplied by AppConfig.screenScale here directly rather than
 * through AppUtils.scaleView.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv_android_googlemarket.R;

class TitleHolder extends RecyclerView.ViewHolder {
    final ChannelAdapter adapter;

    public TitleHolder(ChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        TextView textView = (TextView)view;
        textView.setTypeface(AppConfig.fontBold);
        textView.setSingleLine();
        textView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.package_header));
        // At a scale of 0.5 this gives 21 px text with margins of 20 top, 37 left and 20 bottom.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(AppConfig.screenScale * 42));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The int casts truncate, so at 1.3 the 74 left margin becomes 96.
        params.topMargin = (int)(AppConfig.screenScale * 40);
        params.leftMargin  = (int)(AppConfig.screenScale * 74);
        params.bottomMargin  = (int)(AppConfig.screenScale * 40);
        textView.setLayoutParams(params);
    }
}
