package com.normevex.jiochatapp.config;

/**
 * Phone label kinds numbered 1 to 21 in a fixed order. These are app-defined numbers, so they must
 * be mapped explicitly to any platform label constants and not assumed equal.
 */
public class Const$ContactLabelType {
    /**
     * A custom label needs its own label text carried alongside it; the number alone does not name
     * it.
     */
    public static final int TYPE_CUSTOM  = 1;
    public static final int TYPE_HOME    = 2;
    public static final int TYPE_MOBILE  = 3;
    public static final int TYPE_WORK    = 4;
    public static final int TYPE_WORK_FAX = 5;
    public static final int TYPE_HOME_FAX = 6;
    public static final int TYPE_PAGER   = 7;
    public static final int TYPE_OTHER   = 8;
    public static final int TYPE_CALL_BACK = 9;
    public static final int TYPE_CAR     = 10;
    public static final int TYPE_COMPANY_MAIN = 11;
    public static final int TYPE_ISDN    = 12;
    public static final int TYPE_MAIN    = 13;
    public static final int TYPE_OTHER_FAX = 14;
    public static final int TYPE_RADIO   = 15;
    public static final int TYPE_TELEX   = 16;
    public static final int TYPE_TTY_TDD = 17;
    public static final int TYPE_WORK_MOBILE = 18;
    public static final int TYPE_WORK_PAGER  = 19;
    public static final int TYPE_ASSISTANT   = 20;
    /**
     * Highest value in use; a new label type needs the next free number, 22, so no stored value
     * changes meaning.
     */
    public static final int TYPE_MMS         = 21;
}
