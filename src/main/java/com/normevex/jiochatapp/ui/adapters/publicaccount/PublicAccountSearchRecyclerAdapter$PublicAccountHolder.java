package com.normevex.jiochatapp.ui.adapters.publicaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

/**
 * Caches the row's views once so binding avoids repeated lookups.
 */
public class PublicAccountSearchRecyclerAdapter$PublicAccountHolder extends
        RecyclerView.ViewHolder {
    RelativeLayout portraitLayout;
    ContactHeaderView headerView;
    TextView extraView;
    TextView infoView;
    TextView nameView;
    ImageView officialIcon;
    TextView followView;
    TextView handleView;
    final PublicAccountSearchRecyclerAdapter parentAdapter;

    public PublicAccountSearchRecyclerAdapter$PublicAccountHolder(PublicAccountSearchRecyclerAdapter mainAdapter, View v) {
        super(v);
        parentAdapter= mainAdapter;
        portraitLayout = (RelativeLayout) v.findViewById(R.id.portrait_frame_layout);
        headerView = (ContactHeaderView) v.findViewById(R.id.icon);
        extraView = (TextView) v.findViewById(R.id.extra);
        nameView = (TextView) v.findViewById(R.id.public_account_name);
        infoView = (TextView) v.findViewById(R.id.public_account_info);
        officialIcon = (ImageView) v.findViewById(R.id.public_account_official_icon);
        // tv_focus and tv_tap_to_visit must exist in the row layout, since binding sets them
        // without null checks.
        followView = (TextView) v.findViewById(R.id.tv_focus);
        handleView = (TextView) v.findViewById(R.id.tv_tap_to_visit);
    }
}
