/*
 * Title row that holds a string and writes it into the TextView that TitleHolder styled for
 * TYPE_TITLE.
 */
package kr.co.sysavan.pinkfongtv.ui.channel;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import kr.co.sysavan.pinkfongtv.AppConfig;
import kr.co.sysavan.pinkfongtv.ui.tab.RowItem;

public class HeaderItem implements RowItem {
    private String text;

    public HeaderItem(String data) {
        setData(data);
    }

    @Override
    public void setData(Object data) {
        // The cast means any data other than a String throws ClassCastException.
        this.text = (String)data;
    }

    @Override
    public int getType() {
        return ChannelAdapter.TYPE_TITLE;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        TextView textView = (TextView)holder.itemView;
        textView.setText(text);
    }

    @Override
    public int getHeight() {
        // Fixed 62 units times screenScale, truncated, e.g. 93 px at a scale of 1.5.
        return (int)(62 * AppConfig.screenScale);
    }
}
