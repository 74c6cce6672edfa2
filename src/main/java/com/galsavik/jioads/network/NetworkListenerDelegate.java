/*
 * Success calls pass their text and headers to the wrapped listener unchanged.
 */
package com.galsavik.jioads.network;

import java.util.Map;

/**
 * Hands a NetworkTaskListener's calls on to another NetworkTaskListener.
 */
public final class NetworkListenerDelegate implements NetworkTaskListener {
   public final NetworkTaskListener delegate;

   public NetworkListenerDelegate(NetworkTaskListener delegate) {
      this.delegate = delegate;
   }

   /**
    * Error headers are dropped here: ListenerDispatch calls the delegate with null headers,
    * keeping only the code and the error.
    */
   public final void onError(int code, Object error, Map<String, String> headers) {
      ListenerDispatch.notifyError(this.delegate, code, error);
   }

   public final void onSuccess(String response, Map<String, String> headers) {
      this.delegate.onSuccess(response, headers);
   }
}
