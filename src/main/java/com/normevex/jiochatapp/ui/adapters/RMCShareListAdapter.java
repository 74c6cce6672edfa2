/*
 * Shows a list of InviteFriends entries, each row with an app name and an icon. ArrayAdapter owns
 * the list and supplies getItem and getCount.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.InviteFriends;

import java.util.List;

public class RMCShareListAdapter extends ArrayAdapter<InviteFriends> {
    public RMCShareListAdapter(Context context, int textViewResourceId, List<InviteFriends> list) {
        // textViewResourceId is not forwarded. 0 is passed as the resource because getView always
        // inflates its own row layout and never falls back to ArrayAdapter's default view.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteFriends inviteFriends = getItem(position);
        if (null == convertView) {
            // The row is inflated with the parent and attachToRoot false, so its layout params
            // resolve without the view being attached.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.share_list_item_layout, parent, false);
        }
        TextView componentName = convertView.findViewById(R.id.tv_name_share);
        ImageView icon = convertView.findViewById(R.id.iv_icon_share);
        // The name and the icon are set on every call, so recycled rows never keep a previous
        // app's entry.
        componentName.setText(inviteFriends.appName);
        icon.setImageDrawable(inviteFriends.appIcon);
        return convertView;
    }
}
