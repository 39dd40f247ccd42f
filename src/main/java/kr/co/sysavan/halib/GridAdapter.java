/*
 * Lays out a flat item adapter as rows for a list view: each row is a horizontal LinearLayout
 * holding up to getNumColumns() item views. The column count comes from the host's width, padding,
 * column width and spacing. Item views pulled out of reused rows go into a pool and are handed
 * back to the inner adapter as convertViews. The inner adapter's change events reach this
 * adapter's observers through a GridDataSetObserver, which stays subscribed only while at least
 * one observer is registered.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.LinkedList;

public class GridAdapter extends BaseAdapter {
	public final static int AUTO_WIDTH = -1;
	public final static int AUTO_SPACING = -1;
	/**
	 * Pool of item views taken out of reused rows; the constructor accepts a list so several
	 * adapters can share one.
	 */
	public LinkedList<View> recycledViews = null;

	public Context context = null;
	public GridContainer host = null;
	public BaseAdapter adapter = null;
	public int columnWidth = AUTO_WIDTH;
	public int gravity = Gravity.CENTER;
	public int paddingLeft = 0;
	public int paddingRight = 0;
	public int paddingTop = 0;
	public int paddingBottom = 0;
	public int spacing = AUTO_SPACING;
	public HashSet<DataSetObserver> observers = new HashSet<DataSetObserver>();
	public DataSetObserver observer = new GridDataSetObserver(this);

	public GridAdapter(Context context, GridContainer host, BaseAdapter adapter,
			LinkedList<View> recycledView) {
		this.context = context;
		this.host = host;
		this.adapter = adapter;
		this.recycledViews = recycledView;
		if (recycledViews == null) {
			recycledViews = new LinkedList<View>();
		}
	}
	
	public GridAdapter(Context context, GridContainer host, BaseAdapter adapter) {
		this(context, host, adapter, null);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The first observer subscribes the forwarder to the inner adapter, and removing the last
		// one unsubscribes it.
		if (observers.size() == 0) {
			this.adapter.registerDataSetObserver(this.observer);
		}
		observers.add(observer);
		super.registerDataSetObserver(observer);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
		if (observers.size() == 0) {
			this.adapter.unregisterDataSetObserver(this.observer);
		}
		super.unregisterDataSetObserver(observer);
	}

	public View getGridView() {
		return host.getGridView();
	}

	public void setColumnWidth(int width) {
		columnWidth = width;
	}

	public int resolveColumnWidth() {
		int width = columnWidth;
		// A host width of 0 throws, since the column count divides by this value.
		if (columnWidth == AUTO_WIDTH) {
			width = host.getColumnWidth();
			if (width == 0) {
				throw new IllegalStateException("Column width not defined");
			}
		}
		return width;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setPadding(int left, int right, int top, int bottom) {
		paddingLeft = left;
		paddingRight = right;
		paddingTop = top;
		paddingBottom = bottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public int getAvailableWidth() {
		return getGridView().getWidth() - paddingLeft - paddingRight;
	}

	public int getNumColumns() {
		if (spacing == AUTO_SPACING) {
			return Math.max(1, getAvailableWidth() / resolveColumnWidth());
		} else {
			// n columns need n-1 gaps, so n*w + (n-1)*s <= avail gives n = (avail+s)/(w+s); with
			// 960 px available, width 300 and spacing 10, that is 970/310 = 3.
			return Math.max(
					1,
					(getAvailableWidth() + spacing)
							/ (resolveColumnWidth() + spacing));
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		int numColumns = getNumColumns();
		// Ceiling division: 10 items in 3 columns give (10+2)/3 = 4 rows.
		return (adapter.getCount() + numColumns - 1) / numColumns;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View recycledView, ViewGroup parent) {
		View rv = recycledView;
		if (rv == null) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout
					.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			rv = linearLayout;
		}

		LinearLayout linearLayout = (LinearLayout) rv;
		linearLayout.setGravity(gravity);
		linearLayout.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
		// Pool the old children before clearing, so the loop below can hand them back to the inner
		// adapter.
		for (int i = 0; i < linearLayout.getChildCount(); ++i) {
			recycledViews.add(linearLayout.getChildAt(i));
		}
		linearLayout.removeAllViews();

		int numColumns = getNumColumns();
		// The last row may be short: 10 items in 3 columns give row 3 min(3, 10-9) = 1 child.
		int childCount = Math.min(numColumns, adapter.getCount() - position * numColumns);
		for (int i = 0; i < childCount; ++i) {
			View recycledChild = recycledViews.poll();
			View childView = adapter.getView(position * numColumns + i,
					recycledChild, linearLayout);
			linearLayout.addView(childView);

			// Read after addView, which converts the child's params to LinearLayout params when
			// they are of another type.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childView
					.getLayoutParams();
			if (spacing == AUTO_SPACING) {
				if (numColumns > 1) {
					// Leftover width is split evenly: 960 available minus 3*300 leaves 60, so each
					// child gets 20, as 10 left and 10 right; a margin of 21 would split as 10 and
					// 11.
					int totalMargin = getAvailableWidth()
							- numColumns * resolveColumnWidth();
					int margin = totalMargin / numColumns;
					lp.weight = 0;
					lp.leftMargin = (margin / 2);
					lp.rightMargin = (margin - lp.leftMargin);
				} else {
					// A single auto-spaced column stretches across the row.
					lp.weight = 1;
				}
			} else {
				lp.weight = 0;
				// Fixed spacing goes only between columns, so the last child gets no right margin.
				lp.rightMargin = (i == childCount - 1) ? 0 : spacing;
			}
		}

		return rv;
	}
}
