package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A grid with full-width rows above and below its cells (the group's member grid, the sticker
 * shop). The rows must be added before the adapter is set; the grid then wraps the adapter in a
 * {@link GroupMemberAdapter}.
 */
public class GroupMemberGridView extends GridView {
    public ArrayList<GridHeaderItem> headerViewInfos = new ArrayList<>();
    /** The same rows, under the name the room screen reads. */
    public final ArrayList<GridHeaderItem> headerItems = headerViewInfos;
    public ArrayList<GridHeaderItem> footerViewInfos = new ArrayList<>();
    /** The adapter handed to setAdapter, before the rows' wrapper. */
    public ListAdapter originalAdapter;
    /** The column count asked for with setNumColumns (-1: not asked yet). */
    public int numColumns = -1;

    public GroupMemberGridView(Context context) {
        super(context);
    }

    public GroupMemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view, boolean selectable) {
        headerViewInfos.add(newRow(view, selectable));
        notifyRowsChanged();
    }

    public void addFooterView(View view, boolean selectable) {
        footerViewInfos.add(newRow(view, selectable));
        notifyRowsChanged();
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    private GridHeaderItem newRow(View view, boolean selectable) {
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof GroupMemberAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        HeaderContainerView container = new HeaderContainerView(this, getContext(), 0);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(params.width, params.height));
            container.setLayoutParams(new AbsListView.LayoutParams(params.width, params.height));
        }
        container.addView(view);
        GridHeaderItem row = new GridHeaderItem();
        row.view = view;
        row.viewContainer = container;
        row.isSelectable = selectable;
        return row;
    }

    private void notifyRowsChanged() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof GroupMemberAdapter) {
            ((GroupMemberAdapter) adapter).dataSetObservable.notifyChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        if (adapter != null && (!headerViewInfos.isEmpty() || !footerViewInfos.isEmpty())) {
            GroupMemberAdapter wrapper = new GroupMemberAdapter(headerViewInfos, footerViewInfos, adapter);
            wrapper.numColumns = Math.max(getNumColumns(), 1);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * The grid's listeners (the member screens') read the wrapped adapter by the position they get:
     * they get a cell's position among the wrapped adapter's cells, and no tap on the rows above
     * or below or on the blank cells after the last one.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> {
            if (cellOf(position) >= 0) {
                listener.onItemClick(parent, view, cellOf(position), id);
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : (parent, view, position, id) ->
                cellOf(position) >= 0 && listener.onItemLongClick(parent, view, cellOf(position), id));
    }

    /** The position among the wrapped adapter's cells; below 0 for a row or a blank cell. */
    private int cellOf(int position) {
        if (!(getAdapter() instanceof GroupMemberAdapter)) {
            return position;
        }
        int cell = position - ((GroupMemberAdapter) getAdapter()).headerCells();
        return cell < originalAdapter.getCount() ? cell : -1;
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof GroupMemberAdapter && getNumColumns() > 0) {
            ((GroupMemberAdapter) adapter).setNumColumns(getNumColumns());
        }
    }
}
