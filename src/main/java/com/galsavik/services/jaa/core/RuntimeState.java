package com.galsavik.services.jaa.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The agent's runtime state file; an upgrade that resets the agent clears it. */
public final class RuntimeState {

    private static SharedPreferences state;

    private RuntimeState() {
    }

    public static synchronized void init(Context context) {
        state = context.getSharedPreferences("jaa_runtime", Context.MODE_PRIVATE);
    }

    public static synchronized void reset() {
        if (state != null) {
            state.edit().clear().commit();
        }
    }
}
