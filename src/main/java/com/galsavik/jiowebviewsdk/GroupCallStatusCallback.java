package com.galsavik.jiowebviewsdk;

import android.view.View;
import android.widget.TextView;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a group call status request (PermissionUtils.updateGroupCallStatus, kind 3): the
 * session row's call indicator shows while the server reports the call, and hides otherwise.
 */
public final class GroupCallStatusCallback implements Callback<ResponseBody> {
    public final View view;
    public final TextView statusView;
    public final int kind;

    public GroupCallStatusCallback(View view, TextView statusView, int kind) {
        this.view = view;
        this.statusView = statusView;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        view.setVisibility(response.isSuccessful() && response.body() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        view.setVisibility(View.GONE);
    }
}
