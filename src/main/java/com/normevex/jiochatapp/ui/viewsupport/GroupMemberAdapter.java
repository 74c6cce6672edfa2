package com.normevex.jiochatapp.ui.viewsupport;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * The adapter a {@link GroupMemberGridView} shows: each full-width row takes a whole line of
 * cells (its frame in the first cell, empty cells after it), then come the wrapped adapter's
 * cells, the last line filled up with empty cells, then the rows below.
 */
public class GroupMemberAdapter implements WrapperListAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    public final ArrayList<GridHeaderItem> headerItems;
    public final ArrayList<GridHeaderItem> footerItems;
    /** Whether every header and footer row is selectable (a screen that removes a row sets it again). */
    public boolean allFixedSelectable;
    private final ListAdapter adapter;
    int numColumns = 1;

    public GroupMemberAdapter(ArrayList<GridHeaderItem> headers, ArrayList<GridHeaderItem> footers, ListAdapter adapter) {
        this.headerItems = headers;
        this.footerItems = footers;
        this.allFixedSelectable = areAllSelectable(headers) && areAllSelectable(footers);
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataSetObservable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                dataSetObservable.notifyInvalidated();
            }
        });
    }

    public void setNumColumns(int columns) {
        if (columns > 0 && columns != numColumns) {
            numColumns = columns;
            dataSetObservable.notifyChanged();
        }
    }

    int headerCells() {
        return headerItems.size() * numColumns;
    }

    private int adapterCells() {
        int count = adapter.getCount();
        int rest = count % numColumns;
        return rest == 0 ? count : count + numColumns - rest;
    }

    @Override
    public int getCount() {
        return headerCells() + adapterCells() + footerItems.size() * numColumns;
    }

    /** The row a cell belongs to, or null for the wrapped adapter's cells. */
    private GridHeaderItem rowOf(int position) {
        if (position < headerCells()) {
            return headerItems.get(position / numColumns);
        }
        int footerStart = headerCells() + adapterCells();
        if (position >= footerStart) {
            return footerItems.get((position - footerStart) / numColumns);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        GridHeaderItem row = rowOf(position);
        if (row != null) {
            return position % numColumns == 0 ? row.data : null;
        }
        int index = position - headerCells();
        return index < adapter.getCount() ? adapter.getItem(index) : null;
    }

    @Override
    public long getItemId(int position) {
        int index = position - headerCells();
        if (rowOf(position) == null && index < adapter.getCount()) {
            return adapter.getItemId(index);
        }
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHeaderItem row = rowOf(position);
        if (row != null) {
            View rowView = row.viewContainer != null ? row.viewContainer : row.view;
            if (position % numColumns == 0) {
                return rowView;
            }
            return emptyCell(convertView, parent, rowView.getHeight());
        }
        int index = position - headerCells();
        if (index < adapter.getCount()) {
            return adapter.getView(index, convertView, parent);
        }
        return emptyCell(convertView, parent, 0);
    }

    private View emptyCell(View convertView, ViewGroup parent, int height) {
        View cell = convertView != null ? convertView : new View(parent.getContext());
        cell.setVisibility(View.INVISIBLE);
        cell.setMinimumHeight(height);
        return cell;
    }

    @Override
    public int getItemViewType(int position) {
        GridHeaderItem row = rowOf(position);
        if (row != null) {
            return position % numColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getViewTypeCount();
        }
        int index = position - headerCells();
        return index < adapter.getCount() ? adapter.getItemViewType(index) : adapter.getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        GridHeaderItem row = rowOf(position);
        if (row != null) {
            return position % numColumns == 0 && row.isSelectable;
        }
        int index = position - headerCells();
        return index < adapter.getCount() && adapter.isEnabled(index);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    public static boolean areAllSelectable(ArrayList<GridHeaderItem> items) {
        if (items != null) {
            for (GridHeaderItem item : items) {
                if (!item.isSelectable) {
                    return false;
                }
            }
        }
        return true;
    }
}
