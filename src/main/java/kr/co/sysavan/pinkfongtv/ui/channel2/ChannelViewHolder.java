/*
 * Holder for channel rows; a click calls the adapter's listener and then selects that row alone.
 */
package kr.co.sysavan.pinkfongtv.ui.channel2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	final ChannelAdapter adapter;

	public ChannelViewHolder(ChannelAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a listener a click does nothing, not even selecting the row.
		if (adapter.onItemClickListener != null) {
			adapter.onItemClickListener.onItemClick(v, getAdapterPosition());
			adapter.selectSingle(getAdapterPosition());
		}
	}
}
