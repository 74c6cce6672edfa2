package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.group.GroupListActivity;

/**
 * The contact list's header row that opens the list of the user's groups (the same row as the
 * public accounts' flag, with the groups' label).
 */
public class GroupFlagView extends LinearLayout implements View.OnClickListener {

    public GroupFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.list_flag_view, null);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(R.id.flag_text)).setText(R.string.contact_group);
    }

    @Override
    public final void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), GroupListActivity.class));
    }
}
