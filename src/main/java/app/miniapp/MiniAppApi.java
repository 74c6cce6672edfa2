/*
 * Retrofit service interface for the mini-app backend and related endpoints; each method returns a
 * Call that has not yet been executed. Following Retrofit's URL rules, paths that begin with "/"
 * resolve against the root of the base URL's host, and the others resolve relative to the base URL
 * path. Header maps carry per-call values, and @Path values are substituted into templates such as
 * Auth/{miniappId}.
 */
package app.miniapp;

import app.api.model.InstanceResponse;
import app.api.model.ItemListResponse;
import app.api.model.SessionStatus2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import app.model.ActiveUsers;
import app.model.GroupSessionResponse;
import app.product.ApiResponse;

import com.normevex.jiochatapp.model.miniapp.MiniAppAuthInfo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface MiniAppApi {
    @GET("Auth/{miniappId}")
    Call<MiniAppAuthInfo> getMiniAppAuthInfo(@HeaderMap Map<String,
            String> params, @Path("miniappId") String miniappId);

    @GET("/getAccessToken")
    Call<ResponseBody> getAccessToken(
            @HeaderMap Map<String, String> params);

    @POST("/generate_204")
    Call<ResponseBody> generate204();

    @POST("MAInstance/{instanceId}")
    Call<ItemListResponse> createMiniApp(@HeaderMap Map<String, String> params,
            @Body SessionStatus2 requestBody, @Path("instanceId") String instanceId);

    @GET("MAList")
    Call<ItemListResponse> getMiniAppList(@HeaderMap Map<String, String> params);

    @PUT("MAInstance")
    Call<InstanceResponse> updateMiniApp(@HeaderMap Map<String, String> params,
            @Body SessionStatus2 requestBody);

    /**
     * The version is sent as the VERSION query parameter.
     */
    @GET("getProductKeyword")
    Call<ApiResponse> getProductKeyword(@Query("VERSION") String version);

    @POST("jconf/getGroupSessionId")
    Call<GroupSessionResponse> getGroupSessionId(@HeaderMap Map<String, String> params);

    @POST("jconf/getActiveUserCount")
    Call<ActiveUsers> getActiveUserCount(@HeaderMap Map<String, String> params);

    @POST("/deleteaccount/phase2")
    Call<ResponseBody> deleteAccountPhase2(@HeaderMap Map<String, String> params);

    @GET("{filename}")
    Call<ResponseBody> downloadFile(@HeaderMap Map<String, String> params, @Path("filename") String fileName);
}
