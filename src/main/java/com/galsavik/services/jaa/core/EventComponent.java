package com.galsavik.services.jaa.core;

import android.content.Intent;

/** Stores the events that sessions write and hands them to the UploadComponent. */
public class EventComponent extends ServiceComponent {

    public static final String EXTRA_EVENT = "EV";

    @Override
    public void onHandleIntent(Intent intent) {
        EventMessage event = (EventMessage) intent.getSerializableExtra(EXTRA_EVENT);
        if (event == null) {
            return;
        }
        EventStore.getInstance(context).add(event);
        ComponentManager.getInstance().start(context, UploadComponent.class, new Intent());
    }
}
