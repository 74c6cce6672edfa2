package com.normevex.jiochatapp.model.chat;

import java.util.TimerTask;

/**
 * One tick of a session's typing timer: the first five ticks only count, and the tick after them
 * clears the session's typing state and has the session list redraw it.
 */
final class TypingTimerTask extends TimerTask {
    private final SessionTypingTimer typingTimer;

    TypingTimerTask(SessionTypingTimer typingTimer) {
        this.typingTimer = typingTimer;
    }

    @Override
    public void run() {
        if (typingTimer.tickCount <= 4) {
            typingTimer.tickCount++;
            return;
        }
        RCSSession session = typingTimer.session;
        if (session == null) {
            return;
        }
        session.setTyping(false);
        typingTimer.fragment.sessionTypingChanged(session.getPeerId());
    }
}
