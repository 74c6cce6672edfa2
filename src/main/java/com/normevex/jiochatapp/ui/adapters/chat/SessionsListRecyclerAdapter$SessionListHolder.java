package com.normevex.jiochatapp.ui.adapters.chat;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.R;

/**
 * Holds the views of one session row, looked up once when the holder is created so binding does
 * not search the tree again.
 */
public class SessionsListRecyclerAdapter$SessionListHolder extends RecyclerView.ViewHolder {
    RelativeLayout contentLayout;
    ContactHeaderView portraitView;
    TextView nameView;
    View optionView;
    View markView;
    TextView summaryView;
    TextView countView;
    ImageView statusIcon;
    TextView dateView;
    TextView badgeView;
    TextView timeView;
    ImageView iconView;
    RelativeLayout itemLayout;
    LinearLayout rightActions;
    LinearLayout leftActions;
    ImageView videoIcon,pinIcon;
    FrameLayout frameLayout;


    final SessionsListRecyclerAdapter adapter;

    LinearLayout container;

    public SessionsListRecyclerAdapter$SessionListHolder(SessionsListRecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        contentLayout = (RelativeLayout) view.findViewById(2131364515);
        portraitView = (ContactHeaderView) view.findViewById(2131364514);
        frameLayout = (FrameLayout) view.findViewById(2131361923);
        nameView = (TextView) view.findViewById(2131364517);
        // The portrait and name views are stored as a tag on the content layout so portrait
        // loading can reach both views from that layout alone.
        View[] views = {portraitView, nameView};
        // Replaces any earlier tag on the content layout, so other code must not use this tag for
        // anything else.
        contentLayout.setTag(views);

        optionView = (View) view.findViewById(2131364524);
        markView = (View) view.findViewById(R.id.read_time_text);
        timeView = (TextView) view.findViewById(2131364521);
        summaryView = (TextView) view.findViewById(2131364530);
        countView = (TextView) view.findViewById(2131364535);
        statusIcon = (ImageView) view.findViewById(2131364536);
        dateView = (TextView) view.findViewById(2131364525);
        badgeView = (TextView) view.findViewById(2131364519);
        iconView = (ImageView) view.findViewById(2131364526);
        itemLayout = (RelativeLayout) view.findViewById(2131364518);
        leftActions   = (LinearLayout) view.findViewById(2131364512);
        rightActions = (LinearLayout) view.findViewById(2131364538);
        videoIcon = (ImageView) view.findViewById(2131364520);
        pinIcon=(ImageView) view.findViewById(2131364534);
        // Any id missing from the inflated layout leaves its field null, and only an access
        // through that field will fail.
        container = (LinearLayout) view.findViewById(2131364513);
    }

}
