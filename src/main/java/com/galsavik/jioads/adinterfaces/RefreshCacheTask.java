/*
 * Refresh-timer listener that restarts ad caching for one JioAdView and package name. When a timer
 * finishes, onTimerFinish submits a CacheAdRunnable to a one-thread executor. The static
 * onRefreshTimerFinished removes the package's entry from the view's refreshTimerMap and then
 * calls cacheAd.
 */
package com.galsavik.jioads.adinterfaces;

import com.galsavik.jioads.util.RefreshTimer;
import com.galsavik.jioads.util.TimerFinishListener;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RefreshCacheTask implements TimerFinishListener {
    public final JioAdView jioAdView;
    public final String packageName;

    public RefreshCacheTask(JioAdView jioAdView, String str) {
        this.jioAdView = jioAdView;
        this.packageName = str;
    }

    /**
     * Both arguments are null-checked first, so a null view or package name throws before the map
     * or cacheAd is touched.
     */
    public static final void onRefreshTimerFinished(JioAdView jioAdView, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jioAdView, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$packageName");
        StringBuilder sb = new StringBuilder();
        sb.append(jioAdView.getMAdspotId$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease());
        sb.append(": Refresh fibotimer is finished so calling cacheAd");
        String adspotAdUnitData = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adspotAdUnitData, "message");
        JioAds.Companion companion = JioAds.Companion;
        companion.getInstance().getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
        JioAds.LogLevel logLevel = JioAds.LogLevel.NONE;
        // The finished timer is removed under its package name; when refreshTimerMap is null,
        // nothing is removed and cacheAd still runs.
        HashMap<String, RefreshTimer> hashMap = jioAdView.refreshTimerMap;
        if (hashMap != null) {
            RefreshTimer remove = hashMap.remove(str);
        }
        // Runs after the removal, so the map no longer holds the finished timer while cacheAd
        // executes.
        jioAdView.cacheAd();
    }

    @Override
    public final void onTimerFinish() {
        // A new single-thread pool is created on every timer finish and runs one CacheAdRunnable
        // with case 0, the view and the package name.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.submit(new CacheAdRunnable(0, this.jioAdView, this.packageName));
        // shutdown lets the submitted task finish and then ends the pool's thread, since no
        // further work is accepted.
        executor.shutdown();
    }
}
