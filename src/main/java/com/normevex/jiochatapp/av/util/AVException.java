package com.normevex.jiochatapp.av.util;

/**
 * Why a call action was refused before it reached the server: the call controllers throw it and
 * the screens turn its type into the message they show.
 */
public class AVException extends Exception {
    private static final long serialVersionUID = 1L;

    public enum Type {
        INVALID_DATA,
        NETWORK_UNAVAILABLE,
        SOCKET_NOT_CONNECTED,
        NO_CALL_ONGOING,
        ALREADY_IN_CALL,
        ALREADY_IN_OTHER_CALL,
        NO_CONTACT_DETAILS,
        PEER_IS_BLACK_LISTED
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
