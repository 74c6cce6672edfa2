package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galsavik.jiogamessdk.utils.Utils;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile screens' view model: ProfileNewActivity sets its repository; ChangeUseNameActivityNew
 * sets validateDataRepo and asks validateFields whether a gamer name can be taken.
 */
public final class ArenaViewModel extends ViewModel {
    public MutableLiveData liveData;
    public ApiProvider repository;
    public ApiProvider validateDataRepo;
    /** true when the server accepts the last name sent to validateFields, false otherwise. */
    public MutableLiveData<Boolean> validateFieldsLiveData;

    /** Sends {"gamer_name": username} to the fields validation and posts whether its status is "success". */
    public final void validateFields(String username) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        validateFieldsLiveData = result;
        JsonObject params = new JsonObject();
        params.addProperty("gamer_name", username);
        RequestBody body = RequestBody.create(params.toString(), MediaType.parse("application/json; charset=utf-8"));
        validateDataRepo.api.validateFields(Utils.Companion.getStoreFront(), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject reply = response.body();
                result.setValue(response.code() == 200 && reply != null && reply.has("status")
                        && "success".equals(reply.get("status").getAsString()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                result.setValue(false);
            }
        });
    }
}
