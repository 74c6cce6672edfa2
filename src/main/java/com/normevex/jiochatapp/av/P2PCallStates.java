package com.normevex.jiochatapp.av;

// 通话状态 (moved out of P2PCall, the old call's twin, whose enum the new call stack uses)
public enum P2PCallStates {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    RECONNECTED
}
