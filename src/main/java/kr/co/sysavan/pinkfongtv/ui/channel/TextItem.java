package kr.co.sysavan.pinkfongtv.ui.channel;

import android.support.v7.widget.ew;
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
        this.text = (String)data;
    }

    @Override
    public int getType() {
        return ChannelAdapter.TYPE_TEXT;
    }

    @Override
    public void bindViewHolder(ew holder) {
        TextView textView = (TextView)holder.a;
        textView.setText(text);
    }

    @Override
    public int getHeight() {
        // Returns the unscaled text size times screenScale as the row height.
        return (int)(36 * AppConfig.screenScale);
    }
}
