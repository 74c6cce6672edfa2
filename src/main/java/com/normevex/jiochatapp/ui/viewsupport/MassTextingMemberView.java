package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.contacts.DispatchTask;

/**
 * The receivers of a message sent to many: a row of as many of their avatars as fit, and their
 * count. The row is rebuilt on the main thread ({@link #refreshRunnable}) once the view has its
 * width.
 */
public class MassTextingMemberView extends LinearLayout {
    public final LinearLayout memberContainer;
    public final TextView countText;
    /** The receivers that have an account, then the ones known only by their number. */
    public List userIds;
    public List phoneNumbers;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = new DispatchTask(this, 13);

    public MassTextingMemberView(Context context) {
        this(context, null);
    }

    public MassTextingMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        memberContainer = new LinearLayout(context);
        memberContainer.setOrientation(HORIZONTAL);
        addView(memberContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        countText = new TextView(context);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupPortrait(List userIds, List phoneNumbers) {
        this.userIds = userIds;
        this.phoneNumbers = phoneNumbers;
        handler.post(refreshRunnable);
    }
}
