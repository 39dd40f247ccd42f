/*
 * Immutable holder pairing a RealmCategory with an int position and a display string; all three
 * are fixed at construction and only read through getters.
 */
package kr.co.sysavan.pinkfongtv.data;

import kr.co.sysavan.pinkfongtv.model.RealmCategory;

public class IndexedItem {

	private final RealmCategory item;
	
	private final int index;
	
	private final String label;

	public IndexedItem(RealmCategory item, int index, String label) {
		this.item = item;
		this.index = index;
		this.label = label;
	}

	public RealmCategory getItem() {
		return item;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}
	
}
