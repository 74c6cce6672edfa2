package com.normevex.jiochatapp.av.util;

/**
 * Why a call action was refused before it reached the peer: the call manager throws it and the
 * screens turn its type into the message they show.
 */
public class AVException extends Exception {
    private static final long serialVersionUID = 1L;

    public enum Type {
        NO_CALL_ONGOING,
        ALREADY_IN_CALL,
        ALREADY_IN_OTHER_CALL,
        NETWORK_UNAVAILABLE,
        SOCKET_NOT_CONNECTED,
        PEER_IS_BLACK_LISTED,
        NO_CONTACT_DETAILS,
        INVALID_DATA
    }

    private final Type type;

    public AVException(Type type) {
        super(type.name());
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
