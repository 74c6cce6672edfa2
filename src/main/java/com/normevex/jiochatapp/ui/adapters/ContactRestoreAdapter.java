/*
 * Lists phone-book backup batches, one row per batch showing the batch's insert time and contact
 * count, plus a restore button. The owner passes a StartRestoreListener at construction and
 * supplies the batches through setList. setList only swaps the list reference, so the owner must
 * call notifyDataSetChanged for the list to redraw. Each button gets its own batch as its tag and
 * the same click listener, which is built around this adapter.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.PhoneBookBatch;
import com.dalnetix.util.SimpleDateUtil;
import com.normevex.jiochatapp.R;

import java.util.ArrayList;

public class ContactRestoreAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<PhoneBookBatch> batches = new ArrayList<PhoneBookBatch>();
    /**
     * Callback given at construction. It is package-private, so other code in this package can
     * reach it.
     */
    ContactRestoreAdapter.StartRestoreListener restoreListener;

    public ContactRestoreAdapter(Context context,
            ContactRestoreAdapter.StartRestoreListener listener) {
        this.context = context;
        this.restoreListener = listener;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return batches.size();
    }

    @Override
    public Object getItem(int position) {
        return batches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so rows are never
        // recycled. The layout is inflated with no parent.
        convertView = inflater.inflate(
                R.layout.item_settings_contactrestore, null);
        PhoneBookBatch batch = batches.get(position);
        TextView timeTextView = (TextView) convertView
                .findViewById(R.id.restore_list_title);
        TextView countTextView = (TextView) convertView
                .findViewById(R.id.restore_list_comment);
        Button btn = convertView.findViewById(R.id.restore_button);
        countTextView.setText(context.getString(R.string.restore_contact_count,
                String.valueOf(batch.count)));
        timeTextView.setText(SimpleDateUtil.convert2String(
                batch.insertTime, SimpleDateUtil.TIME_FORMAT));
        // Every row's button shares one listener instance and carries its own batch as its tag.
        btn.setTag(batch);
        btn.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * Created during field initialisation with a reference to this adapter, and shared by all
     * rows.
     */
    private View.OnClickListener clickListener = new RestoreItemClickListener(this);

    public void setList(ArrayList<PhoneBookBatch> batches) {
        this.batches = batches;
    }

    public interface StartRestoreListener {
        void onStartRestore(int id);
    }
}
