package androidx.appcompat.app;

import app.api.model.ItemListResponse;
import app.api.model.MiniAppInfo;
import app.imaging.ImageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the mini app list request (ImageUtils.postEvent): each listed mini app whose
 * stored body is missing or of another version is fetched again.
 */
public final class MiniAppListCallback implements Callback<ItemListResponse> {
    public final boolean preLogin;
    public final long appId;

    public MiniAppListCallback(boolean preLogin, long appId) {
        this.preLogin = preLogin;
        this.appId = appId;
    }

    @Override
    public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
        ItemListResponse body = response.body();
        if (body == null || body.getBody() == null) {
            return;
        }
        for (Object info : body.getBody()) {
            ImageUtils.syncMiniAppBody((MiniAppInfo) info, appId, false, preLogin);
        }
    }

    @Override
    public void onFailure(Call<ItemListResponse> call, Throwable t) {
    }
}
