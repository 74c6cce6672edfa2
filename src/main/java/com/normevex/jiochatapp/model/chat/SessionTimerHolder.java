/*
 * Groups a Timer, a SessionListFragment task, an RCSSession and a counter.
 */
package com.normevex.jiochatapp.model.chat;

import java.util.Timer;

import app.contacts.SessionListFragment;

public final class SessionTimerHolder {
    public Timer timer;
    public SessionListFragment timerTask;
    public RCSSession session;
    public int counter;
}
