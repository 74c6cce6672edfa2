/*
 * Stores the session cookie that the login response returns. The request proceeds first; then, if
 * its URL contains sso/login and the response has Set-Cookie headers, the first value is saved to
 * shared preferences under JG_COOKIE_KEY. AddCookiesInterceptor attaches that cookie to later
 * requests.
 */
package com.galsavik.jiogamessdk.api;

import android.content.Context;



import com.galsavik.jiogamessdk.utils.Utils;

import java.util.Collection;

import kotlin.text.StringsKt;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ReceivedCookiesInterceptor implements Interceptor {
   private final Context context;
   public static final int $stable = 8;

   public ReceivedCookiesInterceptor(Context mContext) {
      this.context = mContext;
   }

   public final Context getContext() {
      return this.context;
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
      Request originalRequest = chain.request();
      // The cookie is known only from the response, so the request must be sent before anything
      // can be stored.
      Response response = chain.proceed(originalRequest);
      // Only the login response carries the session cookie to keep
      if (StringsKt.contains(originalRequest.url().toString(), "sso/login", false)) {
         Collection collection = response.headers("Set-Cookie");
         if (collection != null && !collection.isEmpty()) {
            try {
               // Only the first Set-Cookie value is kept, stored as the raw header string. Any
               // further cookies in the same response are dropped.
               String cookie = response.headers("Set-Cookie").get(0);
               Utils.Companion companion = Utils.Companion;
               companion.putDataToSP(this.context, Utils.Companion.getJG_COOKIE_KEY(), cookie, Utils.SPTYPE.STRING);
            } catch (Exception exception) {
               exception.printStackTrace();
            }
         }
      }

      return response;
   }
}
