/*
 * Retrofit endpoints that upload and download a file by its id with caller-supplied headers, plus
 * a connectivity probe.
 */
package com.normevex.jiochatapp.core;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface HttpApiInterface {
  @PUT("{fileId}")
  Call<ResponseBody> uploadFile(@HeaderMap Map<String, String> header, @Path("fileId") String fileId);

  @GET("{fileId}")
  Call<ResponseBody> downloadFile(@HeaderMap() Map<String, String> header, @Path("fileId") String fileId);

  /**
   * The leading slash resolves against the host root, ignoring any path in the base URL.
   */
  @POST("/generate_204")
  Call<ResponseBody> checkInternet();
}
