package com.normevex.jiochatapp.synodex.model;

/**
 * Why a video-room session ended.
 */
public enum EndSessionType {
    END,
    ROOM_ERROR,
    NBM_ERROR,
    SOCKET_EXCEPTION,
    JOIN_ROOM_TIME_OUT,
    NETWORK_UNAVAILABLE,
    CAMERA_ERROR
}
