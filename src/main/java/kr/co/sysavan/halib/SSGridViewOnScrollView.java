/*
 * Lays out every adapter item as a child of a vertical LinearLayout, with no scrolling of its own.
 * The column width comes from the layout attributes. setAdapter swaps the data-set observer and
 * rebuilds all children. Each rebuild moves the old children into a pool that is fed back to the
 * adapter as convert views.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.LinkedList;

public class SSGridViewOnScrollView extends LinearLayout implements GridContainer
{
	int columnWidth = 0;
	public SSGridViewOnScrollView(Context context)
	{
		super(context);
		readColumnWidth(null);
	}
	public SSGridViewOnScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readColumnWidth(attrs);
	}
	private void readColumnWidth(AttributeSet attrs)
	{
		setOrientation(LinearLayout.VERTICAL);
		if (attrs != null)
		{
			// find column width from attrs
			for (int i = 0; i < attrs.getAttributeCount(); i++)
			{
				// The match ignores case and namespace. The width is then read from
				// android:columnWidth with a 50-pixel default, and it stays 0 when the attribute
				// is absent.
				if (attrs.getAttributeName(i).equalsIgnoreCase("columnWidth"))
				{
					columnWidth = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.columnWidth }).getDimensionPixelOffset(0, 50);
					break;
				}
			}
		}
	}
	
	@Override
	public int getColumnWidth()
	{
		return columnWidth;
	}
	
	ListAdapter adapter = null;
	DataSetObserver adapterObserver = null;
	/**
	 * The old adapter's observer is removed first, so that adapter no longer calls into this view.
	 * The new adapter is dereferenced at once, so passing null throws NullPointerException.
	 */
	public void setAdapter(ListAdapter adapter)
	{
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(adapterObserver);
		}
		this.adapter = adapter;
		this.adapterObserver = new ScrollViewDataObserver(this);
		this.adapter.registerDataSetObserver(adapterObserver);
		rebuildChildren();
	}
	public ListAdapter getAdapter()
	{
		return adapter;
	}
	
	// views removed from the layout, reused as convert views on the next rebuild
	LinkedList<View> recycledViews = new LinkedList<View>();
	/**
	 * Every removal of all children goes through this override, so the removed views are kept for
	 * reuse, not dropped.
	 */
	@Override
	public void removeAllViews()
	{
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			recycledViews.add(getChildAt(i));
		}
		super.removeAllViews();
	}
	/**
	 * Builds all items at once, not just visible ones. For example, with 5 old children and 3
	 * items, 3 pooled views are offered as convert views and 2 stay in the pool. Once the pool is
	 * empty, getView receives null.
	 */
	protected void rebuildChildren()
	{
		removeAllViews();
		if (adapter != null)
		{
			int count = adapter.getCount();
			for (int i = 0; i < count; i++)
			{
				addView(adapter.getView(i, recycledViews.poll(), this));
			}
		}
	}
	@Override
	public View getGridView()
	{
		return this;
	}
}
