package com.normevex.jiochatapp.av.models;

/**
 * Where a call stands: placed (CALLING), ringing here (RINGING) or at the peer (PEER_RINGING),
 * talking (IN_CALL), refused as busy (BUSY), passed on to another device (PASS), being ended
 * (END_CALL) and over (FINISH).
 */
public enum SessionStatus {
    CALLING, RINGING, PEER_RINGING, IN_CALL, BUSY, PASS, END_CALL, FINISH
}
