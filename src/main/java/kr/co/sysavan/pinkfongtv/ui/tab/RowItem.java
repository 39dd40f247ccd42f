package kr.co.sysavan.pinkfongtv.ui.tab;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a channel list; getType must return one of the ChannelAdapter TYPE_ values.
 */
public interface RowItem {
    // 데이터 설정
    void setData(Object data);

    // view type 설정
    int getType();

    // 데이터를 홀더에 바인딩
    void bindViewHolder(RecyclerView.ViewHolder holder);

    // 아이템 높이
    int getHeight();
}
