package androidx.appcompat.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.async.RegionItem;

import java.util.List;

/**
 * The registration screen's country spinner: each row shows the region's flag beside its name.
 */
public final class RegionSpinnerAdapter extends ArrayAdapter<RegionItem> {

    public RegionSpinnerAdapter(Context context, List<RegionItem> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withFlag(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withFlag(position, super.getDropDownView(position, convertView, parent));
    }

    private View withFlag(int position, View view) {
        RegionItem item = getItem(position);
        if (item != null && view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
        }
        return view;
    }
}
