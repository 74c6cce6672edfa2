/*
 * Backs a RecyclerView with a database Cursor, taking the item count, stable ids from the _id
 * column, and per-row binding from the cursor. Binding moves the cursor to the row's position and
 * then calls the subclass's cursor-based onBindViewHolder. A DataSetObserver stays registered on
 * whichever cursor is current. It sets cursorValid and refreshes the list when that cursor's data
 * changes or is invalidated. swapCursor replaces the cursor, moves the observer registration and
 * returns the old cursor still open, while changeCursor also closes it.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
    private DataSetObserver observer;
    private Context context;
    private int rowIdColumn;
    private Cursor cursor;
    /**
     * False when there is no cursor or after the cursor is invalidated. While it is false the
     * count is 0 and binding is skipped.
     */
    boolean cursorValid;

    public CursorRecyclerViewAdapter(
            Context context,
            Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        this.cursorValid = (cursor != null);
        // Here a missing _id column gives -1, whereas swapCursor uses getColumnIndexOrThrow, which
        // throws IllegalArgumentException for the same case.
        this.rowIdColumn = (this.cursorValid ? this.cursor
                .getColumnIndex("_id") : -1);
        // The byte argument is ignored by the observer's constructor.
        this.observer = new CursorContentObserver(this, (byte) 0);
        if (this.cursor != null)
            this.cursor.registerDataSetObserver(observer);
    }

    public Cursor getCursor() {
        return this.cursor;
    }

    /**
     * Called with the cursor already moved to the row being bound.
     */
    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public int getItemCount() {
        if ((this.cursorValid) && (this.cursor != null))
            return this.cursor.getCount();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (this.cursorValid && this.cursor != null
                && this.cursor.moveToPosition(position)) {
            // If the cursor cannot move to the position, the method falls through and returns 0.
            return this.cursor.getLong(this.rowIdColumn);
        }
        return 0;
    }

    // Ids always come from the cursor's _id column, so they are always stable
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (cursorValid && cursor.moveToPosition(position)) {
            onBindViewHolder(holder, cursor);
        }
    }

    public void changeCursor(Cursor newCursor) {
        Cursor oldCursor = swapCursor(newCursor);
        if (oldCursor != null)
            oldCursor.close();
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor returns null, so changeCursor closes nothing, and no refresh
        // happens.
        if (newCursor == this.cursor) {
            return null;
        }
        Cursor cursor = this.cursor;
        // Unregistering stops the old cursor's changes from toggling this adapter's state.
        if ((cursor != null) && (this.observer != null)) {
            cursor.unregisterDataSetObserver(this.observer);
        }
        this.cursor = newCursor;
        if (this.cursor != null) {
            if (this.observer != null) {
                this.cursor.registerDataSetObserver(this.observer);
            }
            this.rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            this.cursorValid = true;
            notifyDataSetChanged();
        } else {
            this.rowIdColumn = -1;
            this.cursorValid = false;
            notifyDataSetChanged();
        }
        // The previous cursor is returned without being closed, so closing it is left to the
        // caller.
        return cursor;
    }

    /** Follows the cursor: valid while its data is, and the list redrawn on each change. */
    static final class CursorContentObserver extends DataSetObserver {
        private final CursorRecyclerViewAdapter<?> adapter;

        CursorContentObserver(CursorRecyclerViewAdapter<?> adapter, byte unused) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // The observer writes the adapter's package-private flag directly before asking for a
            // full refresh.
            adapter.cursorValid = true;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            adapter.cursorValid = false;
            adapter.notifyDataSetChanged();
        }
    }
}
