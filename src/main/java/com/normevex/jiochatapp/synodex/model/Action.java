package com.normevex.jiochatapp.synodex.model;

/**
 * What the user does with a video room; the room screens pick their toasts and menus by it.
 */
public enum Action {
    NEW_ROOM,
    JOIN_ROOM,
    ADD_MEMBER,
    DELETE_MEMBER,
    RENAME_ROOM,
    DELETE_ROOM,
    EXIT_ROOM,
    INFORMATION
}
