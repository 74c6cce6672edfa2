/*
 * Declares a Retrofit call that posts one multipart file part to whatever absolute URL is passed
 * in, and returns the raw response body.
 */
package com.galsavik.jiowebviewsdk;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface AudioUploadService {
    @Multipart
    @POST
    Call<ResponseBody> uploadAudio(
            @Url String url,
            @Part MultipartBody.Part file
    );
}
