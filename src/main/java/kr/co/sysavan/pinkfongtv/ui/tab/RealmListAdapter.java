package kr.co.sysavan.pinkfongtv.ui.tab;

import android.support.v7.widget.dv;

import io.realm.br;

/**
 * Base for list adapters whose items are Realm objects of type T.
 */
public abstract class RealmListAdapter<T extends br> extends dv {
}
