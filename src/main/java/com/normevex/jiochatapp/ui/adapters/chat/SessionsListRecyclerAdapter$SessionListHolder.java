/*
 * Holds the child views of one session row, looked up once when the holder is built so that
 * binding code can set them without searching the view tree again. It keeps a reference to the
 * owning adapter and tags the content layout with the portrait and name views.
 */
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


    /**
     * Set once in the constructor and never reassigned.
     */
    final SessionsListRecyclerAdapter adapter;

    LinearLayout container;

    /**
     * Every lookup runs against the row view passed in. An id missing from that layout leaves its
     * field null, and contentLayout must exist or setTag throws.
     */
    public SessionsListRecyclerAdapter$SessionListHolder(SessionsListRecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        contentLayout = view.findViewById(2131364515);
        portraitView = view.findViewById(2131364514);
        frameLayout = view.findViewById(2131361923);
        nameView = view.findViewById(2131364517);
        // Portrait first, then the text view: the contact adapters build the same pair for the
        // layout they pass to CommonPortrait.setContactPortrait.
        View[] views = {portraitView, nameView};
        contentLayout.setTag(views);

        optionView = view.findViewById(2131364524);
        markView = view.findViewById(R.id.read_time_text);
        timeView = view.findViewById(2131364521);
        summaryView = view.findViewById(2131364530);
        countView = view.findViewById(2131364535);
        statusIcon = view.findViewById(2131364536);
        dateView = view.findViewById(2131364525);
        badgeView = view.findViewById(2131364519);
        iconView = view.findViewById(2131364526);
        itemLayout = view.findViewById(2131364518);
        leftActions   = view.findViewById(2131364512);
        rightActions = view.findViewById(2131364538);
        videoIcon = view.findViewById(2131364520);
        pinIcon=(ImageView) view.findViewById(2131364534);
        container = view.findViewById(2131364513);
    }

}
