/*
 * Base RecyclerView adapter typed by a RealmObject subclass; it declares no members.
 */
package kr.co.sysavan.pinkfongtv.ui.tab;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmObject;

public abstract class RealmListAdapter<T extends RealmObject> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
