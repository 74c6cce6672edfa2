/*
 * Counts down a send delay in 100 ms ticks, showing progress and keeping the pending-send flags
 * set, then sends the queued messages and clears those flags when the timer finishes.
 */
package app.chat;

import android.os.CountDownTimer;

import java.util.LinkedList;
import java.util.List;

public final class ProgressCountDownTimer extends CountDownTimer
{
    public final BaseChatActivity chatScreen;
    /**
     * The queued messages that are sent together in onFinish.
     */
    public final List messages;

    public ProgressCountDownTimer(BaseChatActivity chatScreen, long delay, LinkedList msgs)
    {
        // The total is the delay in milliseconds, and progress updates every 100 ms.
        super(delay, 100L);
        this.chatScreen = chatScreen;
        messages = msgs;
    }

    public void onFinish()
    {
        // Progress is forced to 100 because the last tick can stop short of it.
        if (chatScreen.sendProgress != null)
        {
            chatScreen.sendProgress.setProgress(100);
        }
        chatScreen.sendMessages(messages);
        // The input is reset and both flags are cleared only after the messages are sent.
        chatScreen.inputBar.resetAfterSend();
        chatScreen.inputBar.pendingSend = false;
        chatScreen.hasMoreMessages = false;
    }

    public void onTick(long millisTillNextTick)
    {
        // Progress is the elapsed share of scrollPosition, which holds the delay in milliseconds.
        // For example, 3000 with 1200 left gives (1800 * 100) / 3000 = 60.
        int progress = (int) ((chatScreen.scrollPosition - millisTillNextTick) * 100L / chatScreen.scrollPosition);
        if (chatScreen.sendProgress != null)
        {
            chatScreen.sendProgress.setProgress(progress);
        }
        // Both flags stay true while ticks arrive, and onFinish clears them.
        chatScreen.inputBar.pendingSend = true;
        chatScreen.hasMoreMessages = true;
    }
}
