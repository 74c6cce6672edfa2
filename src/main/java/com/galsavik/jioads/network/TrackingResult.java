/*
 * Abstract base for tracking results; the int constructor ignores its argument.
 */
package com.galsavik.jioads.network;

public abstract class TrackingResult {
   public TrackingResult() {
   }

   public TrackingResult(int marker) {
      this();
   }
}
