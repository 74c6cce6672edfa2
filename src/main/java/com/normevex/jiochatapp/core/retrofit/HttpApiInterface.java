/*
 * Declares the mini app server's HTTP calls for Retrofit, which builds an implementation once a
 * client from MiniAppApiClient or RetrofitApiClient supplies the base URL. Relative paths such as
 * "MAList" are appended to the base URL's path. "/generate_204" starts with a slash, so it
 * resolves against the host root instead.
 */
package com.normevex.jiochatapp.core.retrofit;

import com.normevex.jiochatapp.model.miniapp.InstanceBody;
import com.normevex.jiochatapp.model.miniapp.MiniAppAuthInfo;
import com.normevex.jiochatapp.model.miniapp.MiniAppInfo;
import com.normevex.jiochatapp.model.miniapp.MiniAppInstanceInfo;
import com.normevex.jiochatapp.model.template.GroceryInfo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpApiInterface {
    @GET("MAList")
    Call<MiniAppInfo> getMiniAppList(@HeaderMap Map<String,String> headers);

    /**
     * Retrofit URL-encodes the filePath value, so a "/" inside it is sent as %2F rather than as a
     * path separator.
     */
    @GET("{filename}")
    Call<ResponseBody> handleJioWebApiCalls(@HeaderMap Map<String, String> headers,
                                            @Path("filename")String filePath);


    @GET("getProductKeyword")
    Call<GroceryInfo> fetchGroceryList(@Query("VERSION") String apiVersion);

    @POST("/generate_204")
    Call<ResponseBody> checkInternet();



    @POST("MAInstance/{instanceId}")
    public Call<MiniAppInfo> activateMiniAppInstanceStatus(@HeaderMap Map<String,String> headers, @Body InstanceBody body, @Path("instanceId") String instanceId);

    @PUT("MAInstance")
    public Call<MiniAppInstanceInfo> getMiniAppInstanceId(@HeaderMap Map<String, String> headers, @Body InstanceBody body);

    @GET("Auth/{miniappId}")
    public Call<MiniAppAuthInfo> getAuthToken(@HeaderMap Map<String, String> headers, @Path("miniappId") String miniAppId);
}
