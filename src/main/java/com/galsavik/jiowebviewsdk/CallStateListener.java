/*
 * Listens to telephony events and routes them by mode to one of two owners. In call-state mode it
 * follows one ring through to idle. At idle, if the ring was never answered, it looks up the
 * newest call-log row for the number. Rows that are missing or stale are retried two seconds later
 * through runnables posted on the fragment's handler. A zero duration is filled in through the
 * fragment's callLogQueryHandler. In signal mode it reads the GSM strength, with a reflective
 * level lookup or the text form of the reading as fallbacks. logCallDuration performs the same
 * duration update for a given listener and number.
 */
package com.galsavik.jiowebviewsdk;

import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import app.contacts.CallLogFragment;
import app.contacts.WebViewCallbackRunnable;
import app.calllog.ui.CallLogAdapter;

/**
 * Mode 0 watches signal strength for a WebViewSession; mode 1 watches call state for a CallLogFragment.
 */
public final class CallStateListener extends PhoneStateListener {
    /**
     * Set at construction. Only 0 and 1 run any listener logic; any other value falls through to
     * the platform defaults in both callbacks.
     */
    public int mode;

    /**
     * Cast to WebViewSession in mode 0 and to CallLogFragment in mode 1, so it must match the mode
     * or a ClassCastException follows.
     */
    public final Object owner;

    /**
     * The chained constructor already stores mode 0, so the assignment after it changes nothing.
     */
    public CallStateListener(WebViewSession webViewSession) {
        this(webViewSession, 0);
        this.mode = 0;
    }

    public CallStateListener(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        switch (this.mode) {
            default: {
                super.onCallStateChanged(state, phoneNumber);
                return;
            }
            case 1:
                break;
        }
        CallLogFragment callLogFragment = (CallLogFragment)this.owner;
        // With no observer on the fragment, every call-state change is ignored.
        if (callLogFragment.contactObserver == null) {
            return;
        }
        // States follow TelephonyManager: 2 is off-hook, 1 is ringing and 0 is idle.
        switch (state) {
            default: {
                return;
            }
            case 2: {
                // Answering clears the flag, so a ring that was picked up never reaches the
                // call-log lookup at idle.
                callLogFragment.pendingMarkRead = false;
                return;
            }
            case 1: {
                // Ringing arms the lookup and stamps lastSyncTime, which later serves as the start
                // of a computed duration.
                callLogFragment.pendingMarkRead = true;
                callLogFragment.lastSyncTime = System.currentTimeMillis();
                return;
            }
            case 0:
                break;
        }
        // The idle time is stored before the flag test, so the staleness check and the duration
        // both measure against it.
        callLogFragment.lastQueryTime = System.currentTimeMillis();
        callLogFragment.contactObserver.getClass();
        if (!callLogFragment.pendingMarkRead) return;
        Cursor cursor = null;
        try {
            // Queries at most one row for this exact number, newest first by date.
            cursor = callLogFragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", Integer.toString(1)).build(), null, "number = ?", new String[]{phoneNumber}, "date DESC");
            // No row found: retry in two seconds with a runnable tagged 2.
            if (cursor == null || !cursor.moveToFirst()) {
                callLogFragment.contactObserver.getClass();
                callLogFragment.handler.postDelayed(new WebViewCallbackRunnable(this, phoneNumber, 2), 2000L);
                return;
            }
            if (cursor.getCount() == 0) {
                CallLogAdapter callLogAdapter = callLogFragment.contactObserver;
                long queryTime = callLogFragment.lastQueryTime;
                long syncTime = callLogFragment.lastSyncTime;
                callLogAdapter.getClass();
                callLogFragment.handler.postDelayed(new WebViewCallbackRunnable(this, phoneNumber, 0), 2000L);
                return;
            }
            int callId = cursor.getInt(cursor.getColumnIndex("_id"));
            int duration = cursor.getInt(cursor.getColumnIndex("duration"));
            long date = cursor.getLong(cursor.getColumnIndex("date"));
            // The newest row counts as this call only if its date is within two seconds of idle.
            // For example, idle at 50,000 ms and a row date of 47,000 ms gives 3,000, so it
            // retries with code 1.
            long timeDifference = Math.abs(callLogFragment.lastQueryTime - date);
            if (timeDifference > 2000L) {
                CallLogAdapter callLogAdapter = callLogFragment.contactObserver;
                long queryTime = callLogFragment.lastQueryTime;
                long syncTime = callLogFragment.lastSyncTime;
                callLogAdapter.getClass();
                callLogFragment.handler.postDelayed(new WebViewCallbackRunnable(this, phoneNumber, 1), 2000L);
                return;
            }
            // A zero or negative duration is replaced by whole seconds from ring to idle. For
            // example, ring at 10,000 ms and idle at 25,500 ms gives 15. A positive duration is
            // left as logged.
            if (duration <= 0) {
                duration = (int)((callLogFragment.lastQueryTime - callLogFragment.lastSyncTime) / 1000L);
                callLogFragment.contactObserver.getClass();
                callLogFragment.callLogQueryHandler.updateDuration(callId, duration, phoneNumber);
                return;
            }
        }
        catch (Exception e) {
            // ignored; the cursor is closed below
        }
        finally {
            // Closes the cursor on every path, including the early returns and swallowed
            // exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        switch (this.mode) {
            default: {
                super.onSignalStrengthsChanged(signalStrength);
                return;
            }
            case 0:
                break;
        }
        super.onSignalStrengthsChanged(signalStrength);
        int asuLevel;
        boolean isGsm;
        // If either read fails, the callback ends after printing the trace.
        try {
            asuLevel = signalStrength.getGsmSignalStrength();
            isGsm = signalStrength.isGsm();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        try {
            WebViewSession session;
            // Non-GSM readings, or an ASU of 99 or more, take the reflective getLevel path instead
            // of the GSM value.
            if (!isGsm || asuLevel >= 99) {
                // Falls back to SignalStrength.getLevel() through reflection.
                Object level = signalStrength.getClass().getMethod("getLevel").invoke(signalStrength);
                session = (WebViewSession)this.owner;
                Integer.parseInt(String.valueOf(level));
            } else {
                // Low GSM readings are re-read from the space-separated text of the SignalStrength
                // object.
                if (asuLevel <= 2 || asuLevel == 99) {
                    String[] parts = signalStrength.toString().split(" ");
                    asuLevel = Integer.parseInt(parts[9]);
                }
                session = (WebViewSession)this.owner;
            }
            session.getClass();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Re-reads the newest log row for the number and writes the ring-to-idle duration only when
     * the logged one is not positive. It returns without change on a null cursor, an empty result
     * or any exception.
     */
    public static void logCallDuration(CallStateListener callStateListener, String phoneNumber) {
        callStateListener.getClass();
        Cursor cursor = ((CallLogFragment)callStateListener.owner).getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", Integer.toString(1)).build(), null, "number = ?", new String[]{phoneNumber}, "date DESC");
        if (cursor == null) return;
        try {
            if (!cursor.moveToFirst()) return;

            int callId = cursor.getInt(cursor.getColumnIndex("_id"));
            if (cursor.getInt(cursor.getColumnIndex("duration")) > 0) return;

            int duration = (int)((((CallLogFragment)callStateListener.owner).lastQueryTime - ((CallLogFragment)callStateListener.owner).lastSyncTime) / 1000L);
            ((CallLogFragment)callStateListener.owner).callLogQueryHandler.updateDuration(callId, duration, phoneNumber);
            return;
        }
        catch (Exception exception) {
            return;
        }
        finally {
            cursor.close();
        }
    }
}
