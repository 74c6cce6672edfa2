package com.galsavik.jiogamessdk;

import android.content.Context;

import com.galsavik.jiogamessdk.api.Api;
import com.galsavik.jiogamessdk.api.RetrofitClient;

/**
 * Builds its Api client once from the given context.
 */
public final class ApiRepository {
   public final Api api;
   public final Context context;

   public ApiRepository(Context context) {
      wa.b_2.j(context, "context");
      this.api = new RetrofitClient(context).getInstance();
      this.context = context;
   }
}
