/*
 * Relays change and invalidation events from the wrapped adapter to each observer currently in the
 * owning GridAdapter's observers set.
 */
package kr.co.sysavan.halib;

import android.database.DataSetObserver;

class GridDataSetObserver extends DataSetObserver {
	final GridAdapter owner;

	GridDataSetObserver(GridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		for (DataSetObserver o : owner.observers) {
			o.onChanged();
		}
	}

	@Override
	public void onInvalidated() {
		for (DataSetObserver o : owner.observers) {
			o.onInvalidated();
		}
	}
}
