package com.giphy.sdk.core;

import android.content.Context;

/**
 * Stand-in for the GIF search service's SDK entry point (the SDK is not served here). It keeps the
 * key the chat input configures it with and says where the GIF server is: the system property
 * "gif.server.url" (a server on this machine), else http://localhost:8495.
 */
public final class GiphyCore {
    public static Context context;
    public static String apiKey;

    private GiphyCore() {
    }

    public static void configure(Context context, String apiKey, boolean verificationMode) {
        GiphyCore.context = context == null ? null : context.getApplicationContext();
        GiphyCore.apiKey = apiKey;
    }

    public static String getServerUrl() {
        return System.getProperty("gif.server.url", "http://localhost:8495");
    }
}
