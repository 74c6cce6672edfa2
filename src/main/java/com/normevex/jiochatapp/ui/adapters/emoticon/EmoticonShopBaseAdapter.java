/*
 * Holds the list of emoticon packages shared by the shop adapters and answers item lookups, while
 * subclasses build each row in initItemView, which getView calls for every position. The context
 * is kept only through a weak reference, but the layout inflater is created from it once in the
 * constructor. The list can be replaced, appended to, trimmed or reordered in place, and only
 * moveItem refreshes the views itself.
 */
package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normevex.jiochatapp.model.EmoticonPackageBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class EmoticonShopBaseAdapter extends BaseAdapter {

    /**
     * Held by reference: setData stores the caller's list and getData returns this same object, so
     * a change made through either is seen by the other.
     */
    protected List<EmoticonPackageBean> mEmoticonList = new ArrayList<EmoticonPackageBean>();
    private WeakReference<Context> contextRef = null;
    private LayoutInflater inflater = null;

    public EmoticonShopBaseAdapter(Context context) {
        if (context == null) {
            throw new NullPointerException("[EmoticonShopBaseAdapter]Context is null....");
        }
        this.contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(contextRef.get());
    }

    @Override
    public int getCount() {
        // Reports zero rows after setData was given null.
        if (mEmoticonList == null)
            return 0;
        return mEmoticonList.size();
    }

    @Override
    public EmoticonPackageBean getItem(int position) {
        // A position at or past the end gives null rather than throwing.
        if (position < mEmoticonList.size())
            return mEmoticonList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initItemView(position, convertView, parent);
    }

    protected abstract View initItemView(int position, View convertView, ViewGroup parent);

    public void setData(List<EmoticonPackageBean> list) {
        // Views are not refreshed here; call notifyDataSetChanged after replacing the list.
        mEmoticonList = list;
    }

    public void removeItem(int position) {
        mEmoticonList.remove(position);
    }

    public void moveItem(int fromPos, int toPos) {
        // Example: items A, B, C with sequences 10, 20, 30, moved from 0 to 2. The saved sequence
        // is 30, the loop gives C 20 and B 10, and A takes 30. The list becomes B, C, A with 10,
        // 20, 30, so the sequences stay in list order while the items move.
        int sequence = mEmoticonList.get(toPos).getLocalSequence();
        int step = toPos > fromPos ? -1 : 1;
        // shift the local sequences of the items between the two positions by one place
        for (int i = toPos; step < 0 ? i > fromPos : i < fromPos; i += step)
            mEmoticonList.get(i).setLocalSequence(mEmoticonList.get(i + step).getLocalSequence());
        EmoticonPackageBean moved = mEmoticonList.get(fromPos);
        moved.setLocalSequence(sequence);
        mEmoticonList.remove(fromPos);
        mEmoticonList.add(toPos, moved);
        notifyDataSetChanged();
    }

    public List<EmoticonPackageBean> getData() {
        return mEmoticonList;
    }

    protected Context getContext() {
        // Returns null once the context has been garbage-collected.
        return contextRef.get();
    }

    protected LayoutInflater getLayoutInflater() {
        return this.inflater;
    }

    protected void addItem(EmoticonPackageBean info) {
        mEmoticonList.add(info);
    }

    protected void addAll(List<EmoticonPackageBean> list) {
        mEmoticonList.addAll(list);
    }

}
