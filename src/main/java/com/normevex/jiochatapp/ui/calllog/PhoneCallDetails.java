package com.normevex.jiochatapp.ui.calllog;

import java.util.ArrayList;

/**
 * The details of a phone call to be shown in the UI.
 */
public class PhoneCallDetails {
    /**
     * The number of the other party involved in the call.
     */
    public final CharSequence number;
    /**
     * The formatted version of {@link #number}.
     */
    public final CharSequence formattedNumber;

    /**
     * The cached name of the other party to the call
     */
    public       CharSequence name;
    /**
     * The list of types for the call - can be more than one if multiple calls to/from the same
     * number have been collapsed together.
     */
    public final ArrayList<Integer> callTypes;
    /**
     * The time that the call occurred.
     */
    public final long date;

    /**
     * The duration of the call.
     */
    public final long     duration;
    /**
     * Whether or not the call is a NormeVex call.
     */
    private boolean normevex;
    public        long    mRcsId;
    public long mRcsUserId;

    public PhoneCallDetails(CharSequence number, CharSequence formattedNumber,
            boolean normevex,
            ArrayList<Integer> ct, long date, long duration) {
        // The shorter form passes an empty name, so callers see a non-null name that reads as
        // absent to TextUtils.isEmpty.
        this(number, formattedNumber, normevex, ct, date, duration, "");
    }

    /**
     * callTypes keeps the given list itself rather than a copy, so later changes to that list show
     * here.
     */
    public PhoneCallDetails(CharSequence number, CharSequence formattedNumber,
            boolean normevex,
            ArrayList<Integer> ct, long date, long duration, CharSequence name) {
        this.number = number;
        this.formattedNumber = formattedNumber;
        this.normevex = normevex;
        callTypes = ct;
        this.date = date;
        this.duration = duration;
        this.name = name;
    }

    /**
     * The only read access to the NormeVex flag, which is fixed at construction.
     */
    public boolean isjiochat() {
        return normevex;
    }
}
