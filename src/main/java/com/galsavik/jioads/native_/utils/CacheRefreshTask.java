/*
 * Runs as a TimerTask that advances an elapsed counter kept on an AppBaseActivity at each tick.
 * Once a positive refresh time is reached, it resets the owner's timer state, sends message 1 to
 * the owner's handler and cancels the owner's Timer. All state is read from and written to the
 * owner, so the owner's fields set the timing.
 */
package com.galsavik.jioads.native_.utils;

import android.os.Handler;

import com.galsavik.jioads.adinterfaces.JioAds;

import java.util.Timer;
import java.util.TimerTask;

public final class CacheRefreshTask extends TimerTask {
   public final AppBaseActivity owner;

   public CacheRefreshTask(AppBaseActivity owner) {
      this.owner = owner;
   }

   public final void run() {
      // Exceptions are caught and ignored, leaving the Timer scheduled for later ticks.
      try {
         AppBaseActivity current = this.owner;
         // Each run adds timerInterval to the owner's elapsedTime; e.g. interval 10 and
         // refreshTime 30 fire on the third run (10, 20, 30).
         long elapsed = current.elapsedTime += current.timerInterval;
         int refreshTime = current.refreshTime;
         // A refreshTime of zero or less never fires, and elapsed just keeps growing.
         if (refreshTime > 0 && (long)refreshTime <= elapsed) {
            String message = this.owner.adSpotId + ": Refresh Timer finished, cache ad will call";
            JioAds.LogLevel logLevel = JioAds.Companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
            JioAds.LogLevel none = JioAds.LogLevel.NONE;
            // The flag and counter are cleared first, then the handler is told and the Timer
            // cancelled, which stops further runs.
            this.owner.isTimerRunning = false;
            this.owner.elapsedTime = 0L;
            Handler handler = this.owner.handler;
            if (handler != null) {
               handler.sendEmptyMessage(1);
            }

            Timer timer = this.owner.timer;
            if (timer != null) {
               timer.cancel();
            }
         }

      } catch (Exception e) {
      }
   }
}
