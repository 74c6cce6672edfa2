package com.normevex.jiochatapp.config;

/**
 * Commands sent to start or stop foreground mode; adding or reordering entries changes ordinal()
 * and values() order.
 */
public enum Const$Commands {
        START_AV_FOREGROUND, START_FOREGROUND, STOP_FOREGROUND
    }
