/*
 * Callback contract for a session owner: optional readiness and close hooks, plus required hooks
 * for reconnect status, session result with message, and view and audio/video refreshes.
 */
package com.alvinix;

public interface ISessionCallback {


    default void onSessionReady() {
    }

    void onReconnectStatusUpdate(DramedexReconnectModel model, DramedexReconnectController.ReconnectStatus status);

    void onSessionStatus(SessionStatus sessionResult, String message);

    void updateVideoViews();

    void updateAudioVideoStatus();

    default void onSessionClosed() {
    }

    enum SessionStatus {
        PASS,
        VDCS_FAIL,
        ROOM_PASS,
        ROOM_ERROR,
        NBM_ERROR,
        SOCKET_EXCEPTION,
        JOIN_ROOM_TIME_OUT,
        FINISH
    }

}
