/*
 * Runnable that, when run, calls one of five static focus or mediation actions on a
 * VideoFocusHandler, chosen by the integer given at construction.
 */
package com.galsavik.jioads.videomodule;

public final class DelayedActionRunnable implements Runnable {
    // Selects which handler action is run.
    public final int action;
    public final VideoFocusHandler owner;

    public DelayedActionRunnable(VideoFocusHandler owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        // Codes 0 to 3 map to fixed actions; any other value, including a negative one, falls
        // through to applyDefaultFocus.
        switch (action) {
            case 0: VideoFocusHandler.regainFocus(owner); break;
            case 1: VideoFocusHandler.activateStaticFocus(owner); break;
            case 2: VideoFocusHandler.openMediationFullScreen(owner); break;
            case 3: VideoFocusHandler.openMediationPopUp(owner); break;
            default: VideoFocusHandler.applyDefaultFocus(owner); break;
        }
    }
}
