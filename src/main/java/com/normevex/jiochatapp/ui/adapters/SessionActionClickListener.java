/*
 * Click handler bound to one session of a ChatListAdapter. Action 0 calls openSessionWithGroup and
 * any other action calls showSessionIntent, each with the stored session.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.view.View;

import com.normevex.jiochatapp.model.chat.RCSSession;

public final class SessionActionClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested; 1 and every other value take the default branch.
     */
    public final int action;
    public final ChatListAdapter adapter;
    public final RCSSession session;

    public SessionActionClickListener(ChatListAdapter outerClass, RCSSession rCSSession, int action) {
        this.action = action;
        this.adapter = outerClass;
        this.session = rCSSession;
    }

    @Override
    public final void onClick(final View view) {
        int action = this.action;
        RCSSession rCSSession = this.session;
        ChatListAdapter outerClass = this.adapter;
        switch (action) {
            case 0:
                outerClass.openSessionWithGroup(rCSSession);
                return;
            default:
                outerClass.showSessionIntent(rCSSession);
                return;
        }
    }
}
