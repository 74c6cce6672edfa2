/*
 * Adds the saved session cookie to every outgoing request except login calls. It reads the cookie
 * from shared preferences through Utils under JG_COOKIE_KEY, the key ReceivedCookiesInterceptor
 * writes, and sends it as a Cookie header on a copy of the request.
 */
package com.galsavik.jiogamessdk.api;

import android.content.Context;

import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AddCookiesInterceptor implements Interceptor {
   private final Context context;
   public static final int $stable = 8;

   public AddCookiesInterceptor(Context mContext) {
      this.context = mContext;
   }

   public final Context getContext() {
      return this.context;
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
      Request request = chain.request();
      Request.Builder builder = request.newBuilder();
      Utils.Companion companion = Utils.Companion;
      Object dataFromSP = companion.getDataFromSP(this.context, Utils.Companion.getJG_COOKIE_KEY(), Utils.SPTYPE.STRING);
      // A missing preference becomes an empty string, so before any login has stored a cookie the
      // header is still added, with an empty value.
      if (dataFromSP == null) {
         dataFromSP = "";
      }

      String cookie = dataFromSP.toString();
      // The login call itself goes out without the stored cookie
      if (!StringsKt.contains(request.url().toString(), "sso/login", false)) {
         builder.addHeader("Cookie", cookie);
      }

      // The request is rebuilt from the builder, so the original request is left as it was and
      // only the copy carries the header.
      return chain.proceed(builder.build());
   }
}
