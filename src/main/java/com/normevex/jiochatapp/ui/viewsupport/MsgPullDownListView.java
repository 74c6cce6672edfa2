package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list of a chat's (or a channel feed's) messages. */
public class MsgPullDownListView extends RecyclerView {
    public MsgPullDownListView(Context context) {
        super(context);
    }

    public MsgPullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
