package com.normevex.jiochatapp.manager;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to NetworkManager's internet probe: a successful reply tells the manager's callback
 * the internet is reachable, any other reply or a failure that it is not.
 */
final class InternetCheckCallback implements Callback<ResponseBody> {
    private final NetworkManager manager;

    InternetCheckCallback(NetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (manager.callback == null) {
            return;
        }
        if (response.isSuccessful()) {
            manager.callback.onConnected();
        } else {
            manager.callback.onDisconnected();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (manager.callback != null) {
            manager.callback.onDisconnected();
        }
    }
}
