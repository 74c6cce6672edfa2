package app.api;

import java.util.Map;

import login.LoginResponseBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

/**
 * The group call (conference) server, at the conference base URL of the settings. Both calls take
 * the auth headers with the group's "groupid".
 */
public interface GroupConfApi {
    @GET("session")
    Call<LoginResponseBody> getSessionDetails(@HeaderMap Map<String, String> headers);

    @GET("status")
    Call<ResponseBody> getCallStatus(@HeaderMap Map<String, String> headers);
}
