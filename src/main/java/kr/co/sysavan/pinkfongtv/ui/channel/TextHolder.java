/*
 * Styles a plain TextView for text rows: single-line, END gravity, grey, 36 px text with 47 px
 * side margins. All of these are then passed with AppConfig.screenScale to AppUtils.scaleView.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.AppUtils;

class TextHolder extends RecyclerView.ViewHolder {
    final ChannelAdapter adapter;

    public TextHolder(ChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        TextView textView = (TextView)view;
        textView.setGravity(Gravity.END);
        textView.setTextColor(Color.parseColor("#555555"));
        // Long text stays on one line instead of wrapping, so the row does not grow past one line.
        textView.setSingleLine();
        // TextItem.getHeight reports this same 36 times screenScale as the row height.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        ViewGroup.MarginLayoutParams params =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 47;
        params.rightMargin = 47;
        textView.setLayoutParams(params);

        AppUtils.scaleView(AppConfig.screenScale, textView, true);
    }

}
