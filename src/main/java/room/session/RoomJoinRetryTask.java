/*
 * Retries a room join on every timer tick by calling joinRoom on the session for its group with
 * wake-up allowed; the tick number is not used.
 */
package room.session;

import com.normevex.jiochatapp.model.RCSGroup;

import app.room.util.TickListener;

public final class RoomJoinRetryTask implements TickListener {
    public final RCSGroup group;
    public final boolean notifyMembers;
    public final RoomJoinSession session;

    public RoomJoinRetryTask(RoomJoinSession roomJoinSession, RCSGroup group) {
        this.session = roomJoinSession;
        this.group = group;
        this.notifyMembers = true;
    }

    @Override // app.room.util.TickListener
    public final void onTick(int tick) {
        this.session.joinRoom(this.group, this.notifyMembers);
    }
}
