/*
 * Forwards an error to a listener, always passing null headers.
 */
package com.galsavik.jioads.network;

public abstract class ListenerDispatch {
   public static void notifyError(NetworkTaskListener listener, int code, Object error) {
      listener.onError(code, error, null);
   }
}
