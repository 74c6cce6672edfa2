package com.normevex.jiochatapp.config;

/**
 * Contact detail kinds; the values start at 1, so 0 matches none of them.
 */
public class Const$ContactItemType {
    public static final int TYPE_EMAIL = 1;

    public static final int TYPE_NICKNAME    = 2;
    public static final int TYPE_BIRTHDAY    = 3;
    public static final int TYPE_COMPANY     = 4;
    /**
     * The constant name is spelled ADRESS; value 5 is what gets stored or compared.
     */
    public static final int TYPE_ADRESS      = 5;
    public static final int TYPE_NOTE        = 6;
}
