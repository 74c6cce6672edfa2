package com.normevex.jiochatapp.enums;

/**
 * The states of a money request on an invoice template, by the id stored in the template's JSON.
 * An id that no state has reads as REQUEST_MONEY_NOT_INITIATED.
 */
public enum RequestMoney {
    REQUEST_MONEY_NOT_INITIATED(0),
    REQUEST_MONEY_INITIATED(1),
    REQUEST_MONEY_ACCEPTED(2),
    REQUEST_MONEY_DECLINED(3),
    REQUEST_MONEY_SUCCESS(4),
    REQUEST_MONEY_FAILED(5),
    REQUEST_MONEY_EXPIRED(6);

    private final int id;

    RequestMoney(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return id;
    }

    public static RequestMoney fromId(int id) {
        for (RequestMoney state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return REQUEST_MONEY_NOT_INITIATED;
    }
}
