/*
 * Builds the Retrofit instance for mini app calls. The base URL comes from the pre-login settings
 * or from the logged-in settings manager, and it is paired with the caller's OkHttpClient and a
 * Gson converter.
 */
package com.normevex.jiochatapp.core.retrofit;

import app.core.AppContextHolder;
import app.core.RcsAppContext;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MiniAppApiClient {
    private static Retrofit retrofit = null;
    public static final String BASE_URL_PRE_PROD = "https://miniapp-staging.example:8104/mamc/";


    /**
     * Get Retrofit instance
     * @param client The OkHttpClient
     * @param isPreLoginRequest whether the base url is taken from the pre-login context
     * @return retrofit instance
     */
    public static Retrofit getClient(OkHttpClient client, boolean isPreLoginRequest) {
        String baseUrl = "";
        if (isPreLoginRequest){
            baseUrl = AppContextHolder.instance.getSettings().
                    getCommonSetting().getMiniAppBaseUrl();
        }else{
            baseUrl = RcsAppContext.instance.getSettingsManager().
                    getCommonSetting().getMiniAppBaseUrl();
        }

        if("prod".equals("PreProd")){
            baseUrl = BASE_URL_PRE_PROD;
        }

        // A new instance is built on every call and replaces the static field. Retrofit rejects a
        // base URL that does not end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
