package com.normevex.jiochatapp.synodex.model;

/**
 * Why a video room action was refused before it reached the server: the room manager throws it and
 * the screens turn its type into the message they show.
 */
public class VideoRoomException extends Exception {
    private static final long serialVersionUID = 1L;

    public enum Type {
        INVALID_DATA,
        ELIGIBLE_PEER_LIST_EMPTY,
        ROOM_IS_IN_SESSION,
        ALREADY_IN_ROOM,
        MEMBER_IS_IN_SESSION,
        NETWORK_UNAVAILABLE,
        SOCKET_NOT_CONNECTED,
        NOT_IN_ROOM
    }

    private final Type type;

    public VideoRoomException(Type type) {
        super(type.name());
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
