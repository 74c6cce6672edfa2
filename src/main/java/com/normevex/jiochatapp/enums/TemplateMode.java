package com.normevex.jiochatapp.enums;

/**
 * How a template's rows are shown: editable while it is written, read only once sent, and as
 * shown inside a chat session. An id that no mode has reads as READ_ONLY.
 */
public enum TemplateMode {
    EDITABLE(0),
    READ_ONLY(1),
    SESSION(2);

    private final int id;

    TemplateMode(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static TemplateMode fromId(int id) {
        for (TemplateMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return READ_ONLY;
    }
}
