/*
 * Text row holding a string; binding writes it into the TextView that TextHolder styled for
 * TYPE_TEXT.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class TextItem implements RowItem {
    private String text;

    public TextItem(String data) {
        setData(data);
    }

    @Override
    public void setData(Object data) {
        // Any data other than a String throws ClassCastException here.
        this.text = (String)data;
    }

    @Override
    public int getType() {
        return ChannelAdapter.TYPE_TEXT;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        TextView textView = (TextView)holder.itemView;
        textView.setText(text);
    }

    @Override
    public int getHeight() {
        // Matches TextHolder's 36-unit text size, e.g. 54 px at 1.5.
        return (int)(36 * AppConfig.screenScale);
    }
}
