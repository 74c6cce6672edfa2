/*
 * Receives the leaderboard HTTP result and publishes it into the LiveData given at construction.
 * It publishes the response body on status 200, and null for any other status or for a failed
 * call.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaderBoardCallback implements Callback<LeaderBoardResponseDetails> {
    public final MutableLiveData liveData;

    public LeaderBoardCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onFailure(Call<LeaderBoardResponseDetails> call, Throwable t) {
        MutableLiveData liveData = this.liveData;

        // setValue must run on the main thread. A null tells observers the request failed, and no
        // error detail is passed on.
        liveData.setValue( null);

    }

    @Override
    public final void onResponse(Call<LeaderBoardResponseDetails> call, Response<LeaderBoardResponseDetails> response) {
        // checks both arguments and yields the HTTP status code
        if (ResponseStatusHelper.getStatusCode(call, "call", response, "response") == 200) {

            this.liveData.setValue( response.body());
        } else {

            // Every status other than 200, including other 2xx codes, also publishes null.
            this.liveData.setValue( null);
        }
    }
}
