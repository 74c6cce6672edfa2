/*
 * Binds each cursor row to a ContactViewHolder inflated from the platform simple_list_item_1
 * layout and reports clicks to an optional ItemCallBack. Every row has view type 0, so
 * onCreateViewHolder ignores viewType. Long clicks call the callback directly, while short clicks
 * go to an ArenaClickListener built with this adapter and the holder.
 */
package com.normevex.jiochatapp.database.dao.contact.testTcontact;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.adapters.CursorRecyclerViewAdapter;

import listener.ArenaClickListener;

public class ContactListRecyclerViewAdapter extends CursorRecyclerViewAdapter {

    private ItemCallBack itemCallBack;

    public ContactListRecyclerViewAdapter(Context cx, Cursor c) {
	super(cx, c);
    }

    // Forwards a click on the holder's item view
    public static void performItemClick(ContactListRecyclerViewAdapter adapter, ContactViewHolder viewHolder, View v) {
	adapter.handleItemClick(viewHolder, v);
    }

    @Override
    public long getItemId(int position) {
	return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
	return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
	return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
	ContactViewHolder viewHolder = (ContactViewHolder) holder;
	int position = cursor.getPosition();
	cursor.moveToPosition(position);
	viewHolder.setData(cursor);


	// Listeners are set again on every bind, so a recycled view always reports the contact it
	// currently shows. Returning true consumes the long click even when no callback is set.
	viewHolder.itemView.setOnLongClickListener(v -> {
	    if (null != itemCallBack) {
		itemCallBack.onItemLongClick(v, viewHolder.getContact());
	    }

	    return true;
	});

	ArenaClickListener arenaClickListener = new ArenaClickListener(24, this, viewHolder);
	viewHolder.itemView.setOnClickListener(arenaClickListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	LayoutInflater inflator = LayoutInflater.from(parent.getContext());
	View itemView = inflator.inflate(android.R.layout.simple_list_item_1, parent, false);
	return new ContactViewHolder(itemView);
    }


    public void setItemCallBack(ItemCallBack itemCallBack) {
	this.itemCallBack = itemCallBack;
    }

    public interface ItemCallBack {
	public void onItemClick(View view, TContact contact);

	public void onItemLongClick(View view, TContact contact);
    }


    private void handleItemClick(ContactViewHolder viewHolder, View v) {
	// With no callback set, the click is dropped.
	if (null != itemCallBack) {
	    itemCallBack.onItemClick(v, viewHolder.getContact());
	}
    }
}
