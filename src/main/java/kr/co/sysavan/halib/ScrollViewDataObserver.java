/*
 * Rebuilds the owning SSGridViewOnScrollView's children whenever it is notified of a change or an
 * invalidation.
 */
package kr.co.sysavan.halib;

import android.database.DataSetObserver;

class ScrollViewDataObserver extends DataSetObserver {

	final SSGridViewOnScrollView owner;

	ScrollViewDataObserver(SSGridViewOnScrollView owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		owner.rebuildChildren();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();
		owner.rebuildChildren();
	}
	
}
