package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The message list of the chat and feed screens, as their layouts declare it: a RecyclerView whose
 * screens load older items when it is pulled to its top (through their scroll listeners).
 */
public class MsgPullDownListView extends RecyclerView {

    public MsgPullDownListView(Context context) {
        super(context);
    }

    public MsgPullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
