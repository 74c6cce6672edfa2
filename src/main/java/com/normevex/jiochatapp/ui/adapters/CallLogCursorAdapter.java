/*
 * Adapts a cursor of call-log rows to a RecyclerView. Each row becomes a MessageBase through
 * ChatsDAO and is bound by a CallLogViewHolder2. The holders read this adapter's shared fields:
 * the fragment, the selection flag and map, the date pattern and the profile dialog slot.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChatsDAO;

import java.util.HashMap;

public final class CallLogCursorAdapter extends CursorRecyclerViewAdapter {
    public Context context;
    public final LayoutInflater inflater;
    public ItemCallback fragment;
    public boolean selectionMode;
    public final String dateFormat;
    public Dialog profileDialog;
    /**
     * Keys are message ids. CallLogViewHolder2.toggleSelection adds and removes entries. While
     * selectionMode is true, a row shows its check container only if its id is a key here.
     */
    public final HashMap selectedItems = new HashMap();

    public CallLogCursorAdapter(FragmentActivity context) {
        super(context, null);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // SimpleDateFormat pattern used by CallLogViewHolder2.bind. hh with aa gives 12-hour time,
        // so a call at 14:05 prints its time as 02:05 followed by the locale's PM marker.
        this.dateFormat = "dd/MM/yyyy, hh:mm aa";
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        CallLogViewHolder2 p1 = (CallLogViewHolder2) holder;
        MessageBase b = null;
        // With a null cursor b stays null and bind is skipped, so the recycled row keeps whatever
        // it showed before.
        if (cursor != null) {
            b = ChatsDAO.createMessageBase(context, cursor);
        }

        p1.message = b;
        if (p1.message != null) {
            p1.bind();
        }
    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent only supplies the
        // layout params.
        return new CallLogViewHolder2(this, this.inflater.inflate(2131558831, parent, false));
    }
}
