package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.ArenaApi;
import com.galsavik.jiogamessdk.api.RetrofitClient;

/**
 * Holds the arena API client and the context used for toasts in callbacks.
 */
public final class ArenaRepository {
    public final ArenaApi api;
    public final Context context;

    public ArenaRepository(Context context) {
        // The API client is built from the context on each repository construction.
        this.api = new RetrofitClient(context).getArenaInstance();
        this.context = context;
    }
}
