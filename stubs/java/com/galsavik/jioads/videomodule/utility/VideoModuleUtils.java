package com.galsavik.jioads.videomodule.utility;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in: the ads SDK's video module helper whose step jioreel.ssai.DispatchRunnable 6 runs; no
 * file holds it and the video renderer is not rebuilt, so the callback is not called.
 */
public final class VideoModuleUtils {

    private VideoModuleUtils() {
    }

    public static void executeCallback(Function1 callback, ExecutorService executor) {
    }
}
