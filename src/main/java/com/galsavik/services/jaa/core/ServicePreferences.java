package com.galsavik.services.jaa.core;

import android.content.Context;

/** Preferences of the agent's request service: the version and file of the config the server sent last. */
public final class ServicePreferences {

    private static ServicePreferences instance;

    public final AgentPreferences store;

    private ServicePreferences(Context context) {
        store = new AgentPreferences(context, "jaa_service");
    }

    public static synchronized ServicePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ServicePreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void saveConfig(ClientConfig config) {
        store.putInt("p_c_v", config.version);
        store.putString("p_c_f", config.file);
    }
}
