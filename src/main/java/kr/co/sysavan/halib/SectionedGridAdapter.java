/*
 * Flattens several item adapters into one list in which each section is a header row followed by
 * that section's items, with headers drawn from a shared ArrayAdapter holding one entry per
 * section. Each section spans its item count plus one positions, and every position lookup walks
 * the sections, subtracting those spans. For example, sections of 2 and 3 items give 7 positions,
 * with headers at 0 and 3.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class SectionedGridAdapter extends BaseAdapter {
	public final static int TYPE_HEADER = 0;
	public final static int TYPE_ITEM = 1;

	ArrayList<BaseAdapter> adapters = new ArrayList<BaseAdapter>();
	ArrayAdapter<Object> headerAdapter = null;

	public SectionedGridAdapter(Context context) {
	}

	/**
	 * Must be set before addSection, which adds to it directly.
	 */
	public void setHeaderAdapter(ArrayAdapter<Object> headerAdapter) {
		this.headerAdapter = headerAdapter;
	}
	
	public void addSection(int resId, BaseAdapter adapter) {
		headerAdapter.add(resId);
		adapters.add(adapter);
	}
	
	public void addSection(Object obj, BaseAdapter adapter) {
		headerAdapter.add(obj);
		adapters.add(adapter);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (int i = 0; i < adapters.size(); i++) {
			// The +1 counts each section's header.
			total += adapters.get(i).getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list hand back a convertView of the matching kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is header
		// Type 1 is item
		for (int i = 0; i < adapters.size(); i++) {
			int len = adapters.get(i).getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			
			if (position < len) {
				return TYPE_ITEM;
			}

			position -= len;
		}

		// Positions past the end get -1.
		return -1;
	}

	public boolean hasHeader() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		if (getItemViewType(position) == TYPE_HEADER)
			return false;
		
		for (int i = 0; i < adapters.size(); i++) {
			BaseAdapter adapter = adapters.get(i);
			int len = adapter.getCount() + 1;
			if (position < len) {
				// The header is position 0 of the span, so item k of the section sits at k+1.
				return adapter.isEnabled(position - 1);
			}
			position -= len;
		}
		
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = null;
		int section = 0;
		for (int i = 0; i < adapters.size(); i++) {
			BaseAdapter adapter = adapters.get(i);
			int len = adapter.getCount() + 1;
			if (position == 0) {
				// section counts the sections already passed, so it is the header adapter's index
				// for this section.
				return headerAdapter.getView(section, convertView, parent);
			}
			if (position < len) {
				rv = adapter.getView(position - 1, convertView, parent);
				break;
			}
			position -= len;
			section++;
		}

		return rv;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		for (int i = 0; i < adapters.size(); i++) {
			adapters.get(i).notifyDataSetChanged();
		}
		headerAdapter.notifyDataSetChanged();
		super.notifyDataSetChanged();
	}
}
