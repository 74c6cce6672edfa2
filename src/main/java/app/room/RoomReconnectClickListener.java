/*
 * Handles the two reconnect buttons of RoomMemberFragment. Index 0 reconnects the fragment's
 * selected member, and any other index reconnects all participants. Both read the room's reconnect
 * handler at click time through the fragment's roomController, which onResume sets before these
 * listeners are attached.
 */
package app.room;

import android.view.View;

import app.memory.AudioCallback;

import app.dramedex.ReconnectHandler;

public final class RoomReconnectClickListener implements View.OnClickListener {

    public final int index;
    public final RoomMemberFragment owner;

    public RoomReconnectClickListener(RoomMemberFragment fragment, int index) {
        this.index = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int ruleIndex = this.index;
        RoomMemberFragment fragment = this.owner;
        switch (ruleIndex) {
            case 0: {
                // Like the default branch, a room without a reconnect handler makes the click do
                // nothing.
                ReconnectHandler rtcManager = fragment.roomController.room.reconnectHandler;
                if (rtcManager != null) {
                    // selectedMemberId is read at click time, not when the listener was built.
                    rtcManager.reconnectParticipant(fragment.selectedMemberId, "forceReconnect", null);
                }
                break;
            }
            default: {
                ReconnectHandler rtcManager = fragment.roomController.room.reconnectHandler;
                if (rtcManager != null) {
                    // Reconnect-all is addressed to "local", with a callback built from the
                    // handler and the same reason text.
                    rtcManager.reconnectParticipant(
                            "local",
                            "reconnectAll forceReconnectAll",
                            new AudioCallback(0x11, rtcManager, "reconnectAll forceReconnectAll")
                    );
                } else {
                    return;
                }
                break;
            }
        }
    }
}
