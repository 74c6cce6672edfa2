package com.normevex.jiochatapp.enums;

/**
 * The sub-types of a custom (JSON) message, by the id its JSON carries. An id that no sub-type has
 * gives UNKNOWN.
 */
public enum CustomMessageType {
    TEMPLATE(1),
    NOTIFY_INVOICE_DECLINED(2),
    MINIAPP(3),
    UNKNOWN(-1);

    private final int id;

    CustomMessageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return id;
    }

    public static CustomMessageType fromId(int id) {
        for (CustomMessageType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static CustomMessageType fromValue(int value) {
        return fromId(value);
    }
}
