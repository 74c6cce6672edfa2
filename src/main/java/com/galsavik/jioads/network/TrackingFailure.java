/*
 * Holds a tracking result that failed, as the URL involved and a reason string.
 */
package com.galsavik.jioads.network;

public final class TrackingFailure extends TrackingResult {
   public final String url;
   public final String reason;

   public TrackingFailure(String url, String reason) {
      super(0);
      this.url = url;
      this.reason = reason;
   }
}
