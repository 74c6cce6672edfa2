/*
 * Sends HTTP requests through one lazily created Volley queue. sendRequest wraps the caller's
 * listener in VolleySuccessListener and VolleyErrorListener, builds a TextRequest and queues it.
 * deliverSuccess and deliverError turn a parsed (text, headers) pair or a VolleyError into
 * NetworkTaskListener calls, and both skip a null listener.
 */
package com.galsavik.jioads.network;

import android.content.Context;
import android.util.Pair;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public final class RequestManager {
   public static RequestManager instance;
   public static final SharedLock lock = new SharedLock();
   public final Context context;
   public RequestQueue requestQueue;

   public RequestManager(Context context) {
      this.context = context;
      this.requestQueue = this.getRequestQueue();
   }

   /**
    * The queue is built on the application context, not the one passed in, so it does not keep an
    * Activity alive.
    */
   public final RequestQueue getRequestQueue() {
      if (this.requestQueue == null) {
         this.requestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
      }

      return this.requestQueue;
   }

   /**
    * response must be the Pair built by TextRequest.parseNetworkResponse: first is the trimmed
    * body text, second the header map.
    */
   public static final void deliverSuccess(NetworkTaskListener listener, Pair response) {
      if (listener != null) {
         listener.onSuccess((String) response.first, (Map<String, String>) response.second);
      }
   }

   /**
    * When an HTTP response exists, the listener gets its status code and raw body bytes; without
    * one (timeout, no connection), it gets code 0 and the error message.
    */
   public static final void deliverError(NetworkTaskListener listener, VolleyError error) {
      if (listener != null) {
         NetworkResponse networkResponse = error.networkResponse;
         if (networkResponse != null) {
            listener.onError(networkResponse.statusCode, networkResponse.data, null);
            int statusCode = error.networkResponse.statusCode;
         } else {
            listener.onError(0, error.getMessage(), null);
         }
      }
   }

   public final void sendRequest(int method, String url, String body, Map headers, Integer timeOut, NetworkTaskListener listener) {
      Request request = new TextRequest(method, url, headers, body, new VolleySuccessListener(listener), new VolleyErrorListener(listener));
      Integer timeoutMs;
      // timeOut is in seconds: null and 0 both mean 20000 ms, otherwise e.g. 15 becomes 15000 ms.
      if (timeOut != null && timeOut == 0) {
         timeoutMs = 20000;
      } else if (timeOut != null) {
         timeoutMs = timeOut * 1000;
      } else {
         timeoutMs = 20000;
      }

      // Allows one retry; Volley grows the timeout by timeout × 1.0, so a 20000 ms first attempt
      // retries with 40000 ms.
      request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs.intValue(), 1, 1.0F));
      RequestQueue queue = this.getRequestQueue();
      if (queue != null) {
         queue.add(request);
      }

   }
}
