package com.normevex.jiochatapp.model.calllog;

/**
 * One row of the app's call log (the calllog table).
 */
public class CallLogBean {
    public int baseCallType;
    public String number;
    public int duration;
    public long date;
    public int type;
    public String name;
    public String matchedNumber;
    public String formatedNumber;
    public int isRead;
    public String userId;

    /** What the address book knows of a call's number. */
    public static class ContactInfo {
    }
}
