/*
 * Callback pair for a network request: an error with a code, or success text.
 */
package com.galsavik.jioads.network;

import java.util.Map;

public interface NetworkTaskListener {
   void onError(int code, Object error, Map<String, String> headers);

   void onSuccess(String response, Map<String, String> headers);
}
