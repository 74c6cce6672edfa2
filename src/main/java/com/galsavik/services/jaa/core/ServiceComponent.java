package com.galsavik.services.jaa.core;

import android.content.Context;
import android.content.Intent;

/**
 * A part of the agent run by SIService: created once with its no-argument constructor, given the
 * application context, then handed each start meant for it, one at a time on its own thread.
 */
public abstract class ServiceComponent {

    public Context context;

    /** Handles one start; a component with no work of its own for a start leaves it. */
    public void onHandleIntent(Intent intent) {
    }
}
