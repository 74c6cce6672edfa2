/*
 * Drives a repeating TypingTimerTask for one session and list fragment; the task first runs after
 * one second and then runs every second.
 */
package com.normevex.jiochatapp.model.chat;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.ui.fragments.SessionListFragment;

import java.util.Timer;

public class SessionTypingTimer {
    RCSSession session;
    int tickCount = 0;
    private Timer timer;
    SessionListFragment fragment;

    public SessionTypingTimer(RCSSession rcsSession, SessionListFragment f) {
        session = rcsSession;
        fragment = f;
    }

    /**
     * Cancels any earlier timer first, so only one runs, and resets tickCount to 0. After cancle
     * has cleared the session, this returns without starting a timer.
     */
    public void schedule() {
        if (timer != null) {
            timer.cancel();
        }
        if(session == null){
        	return;
        }
        timer = new Timer();
        tickCount = 0;
        timer.schedule(new TypingTimerTask(SessionTypingTimer.this), 1000, 1000);
    }
    
    public void cancle(){
		FinLog.d("-------0000xxxx  cancle:"+System.currentTimeMillis());
		// Safe to call when no timer was scheduled, since timer is then null.
		if (timer != null) {
			timer.cancel();
		}
        timer = null;
        session = null;
    }
    

}
