/*
 * Handles timer ticks for a DraviNoController's call. Mode 0 sends outGoingTimeOut or
 * incomingTimeOut, chosen by the local participant's video flag, whenever the session exists and
 * is not IN_CALL. Other modes compute the time since the session's startedAt, store the seconds in
 * connectedAt and the text in sessionId, then send talkingTime so listeners can read both fields.
 */
package app.dravino;

import app.call.CallParticipant;
import app.device.DeviceUtils;
import app.room.util.TickListener;
import com.normevex.jiochatapp.av.models.Command;
import com.normevex.jiochatapp.av.models.SessionStatus;

/**
 * Timer ticks of a call: mode 0 reports a ring timeout while the call is not
 * yet in progress, any other mode updates the elapsed call time.
 */
public final class CallTimerListener implements TickListener {
    public final int mode;
    public final DraviNoController session;

    public CallTimerListener(DraviNoController session, int mode) {
        super();
        this.mode = mode;
        this.session = session;
    }

    @Override
    public void onTick(int tickCnt) {
        DraviNoController session = this.session;
        switch (mode) {
            case 0:
                // Without a context or session the tick is ignored, so no timeout is reported.
                if (session.context != null && session.getSession() != null) {
                    if (session.getSession().status != SessionStatus.IN_CALL) {
                        Command cmd = session.getSession().local.video ?
                                Command.outGoingTimeOut : Command.incomingTimeOut;
                        session.onCommand(cmd, null);
                    }
                }
                return;
            default:
                if (session.getSession() == null) return;
                CallParticipant local = session.getSession().local;
                if (local == null) return;

                long createdAt = session.getSession().startedAt;
                boolean ignored = DeviceUtils.flag;
                long currentTime = System.currentTimeMillis();

                // Integer division drops partial seconds, so 1999 ms counts as 1.
                long seconds = (currentTime - createdAt) / 1000L;

                // Example: 3725 s gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds 5, so
                // the text is "01:02:05". 125 s gives "02:05", because the hours part and its
                // colon are omitted when hours is 0. Hours of 10 or more print unpadded.
                int hours = (int) (seconds / 3600L);
                int minutes = (int) ((seconds - hours * 3600) / 60L);
                int seconds2 = (int) (seconds % 60L);
                final String timeText = new StringBuilder()
                        .append(hours <= 0 ? "" : hours < 10 ? "0" + hours : String.valueOf(hours))
                        .append(hours > 0 ? ":" : "")
                        .append(minutes < 10 ? "0" + minutes : String.valueOf(minutes))
                        .append(":")
                        .append(seconds2 < 10 ? "0" + seconds2 : String.valueOf(seconds2)).toString();

                // Both fields are overwritten on every tick; CallScreenPresenter reads them when
                // it handles talkingTime.
                session.getSession().connectedAt = seconds;
                session.getSession().sessionId = timeText;

                session.onCommand(Command.talkingTime, null);
        }
    }
}
