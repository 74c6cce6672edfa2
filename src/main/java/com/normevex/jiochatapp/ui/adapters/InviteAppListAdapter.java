/*
 * Shows a list of apps, each drawn as its name and icon from an InviteFriends entry, reusing row
 * views when the list recycles them.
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

public class InviteAppListAdapter extends ArrayAdapter<InviteFriends> {

    /**
     * resourceId is ignored and 0 is passed up; getView inflates its own row layout, so the base
     * class never needs a resource.
     */
    public InviteAppListAdapter(Context context, int resourceId, List<InviteFriends> objects) {
        super(context,0 , objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InviteFriends invite = getItem(position);

        // A new row is inflated only when no recycled view is given; name and icon are set on
        // every bind.
        if(null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mainapp_list_item, parent, false);
        }
        TextView appNameTxt = convertView.findViewById(R.id.app_name);
        ImageView app_imagename = convertView.findViewById(R.id.loadedimage);
        appNameTxt.setText(invite.appName);
        app_imagename.setImageDrawable(invite.appIcon);


        return convertView;
    }

}
