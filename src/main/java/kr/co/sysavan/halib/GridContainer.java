/*
 * Host contract that GridAdapter queries for its view and for the AUTO_WIDTH column width.
 */
package kr.co.sysavan.halib;

import android.view.View;
import android.widget.ListAdapter;

public interface GridContainer {
	int DEFAULT_VALUE = 0;

	View getGridView();

	void setAdapter(ListAdapter adapter);

	ListAdapter getAdapter();

	int getColumnWidth();
}
