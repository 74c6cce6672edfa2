package com.normevex.jiochatapp.ui.holder;

import android.widget.ImageView;

import app.core.RcsAppContext;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0 asks the chat list to refresh; any other kind makes the image clickable again
    @Override
    public final void run() {
        switch(this.kind) {
            default: {
                ((ImageView)((ImageTextClickListener)this.target).view).setClickable(true);
                return;
            }
            case 0: {
                RcsAppContext.instance.getBroadcast().send("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, null);
            }
        }
    }

}
