package com.normevex.jiochatapp.manager;

import app.call.CallSession;

/**
 * Why this side ends a call. Its code goes to the server in the quit request (header 10) and on to
 * the peer as NOTIFY_AV_USER_QUIT, where 4 is read as a decline, 5 as not answered and every other
 * value as a plain hang-up. No file shows a code for the other reasons: they send 0.
 */
public enum QuitType {
    END, BUSY, REJECTED(4), NOT_ANSWERED(5), NETWORK_UNAVAILABLE, NOT_ELIGIBLE, CAM_ERROR, FAILURE,
    RECONNECTING_FAIL, MIC_PERMISSION, CAM_PERMISSION, CAM_MIC_PERMISSION;

    private final int code;

    QuitType() {
        this(0);
    }

    QuitType(int code) {
        this.code = code;
    }

    public int getReasonCode(CallSession session) {
        return code;
    }
}
