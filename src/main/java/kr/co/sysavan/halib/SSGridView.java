/*
 * Presents grid content through a vertical ListView: the column width comes from the layout
 * attributes, and each list row is filled by a grid adapter. Dividers are switched off, and before
 * every layout pass the adapter is told that its data changed. Only GridAdapter or
 * SectionedGridAdapter may be set.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SSGridView extends ListView implements GridContainer
{
	int columnWidth = 0;
	public SSGridView(Context context)
	{
		super(context);
		readColumnWidth(null);
	}
	public SSGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readColumnWidth(attrs);
	}
	public SSGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readColumnWidth(attrs);
	}
	/**
	 * Runs from every constructor, so the divider height is zeroed even without attributes.
	 */
	private void readColumnWidth(AttributeSet attrs)
	{
		setDividerHeight(0);
		if (attrs != null)
		{
			// find column width from attrs
			for (int i = 0; i < attrs.getAttributeCount(); i++)
			{
				// The name match is case-insensitive and ignores the namespace. The value is then
				// resolved as android:columnWidth and falls back to 50 pixels. With no such
				// attribute, columnWidth stays 0.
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
	@Override
	protected void layoutChildren()
	{
		// Called on every layout pass, so the adapter is notified before ListView positions its
		// rows. The cast works only if the set adapter is a BaseAdapter.
		ListAdapter adapter = getAdapter();
		if (adapter != null)
			((BaseAdapter)adapter).notifyDataSetChanged();
		super.layoutChildren();
	}
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// A null adapter also fails this test, because instanceof is false for null, so null
		// throws IllegalStateException.
		if (!(adapter instanceof GridAdapter || adapter instanceof SectionedGridAdapter))
			throw new IllegalStateException("Only SSGridAdapter or SSSectionedGridAdapter possible");
		super.setAdapter(adapter);
	}
	
	@Override
	public View getGridView()
	{
		return this;
	}
}
