/*
 * Tracking result that holds only the URL of a successful outcome.
 */
package com.galsavik.jioads.network;

public final class TrackingSuccess extends TrackingResult {
   public final String url;

   public TrackingSuccess(String url) {
      super(0);
      this.url = url;
   }
}
