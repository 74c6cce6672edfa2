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
public final class c1_2 implements Callback<ItemListResponse> {
    public final boolean a;
    public final long b;

    public c1_2(boolean preLogin, long appId) {
        this.a = preLogin;
        this.b = appId;
    }

    @Override
    public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
        ItemListResponse body = response.body();
        if (body == null || body.getBody() == null) {
            return;
        }
        for (Object info : body.getBody()) {
            ImageUtils.syncMiniAppBody((MiniAppInfo) info, b, false, a);
        }
    }

    @Override
    public void onFailure(Call<ItemListResponse> call, Throwable t) {
    }
}
