package com.galsavik.jioads.adinterfaces;

/**
 * Callbacks for a companion ad's lifecycle; each receives the companion the event concerns.
 */
public interface JioCompanionListener {

    /**
     * Called when the companion is rendered and appears on the screen
     */
    void onCompanionRender(JioAdView.JioAdCompanion companion);


    /**
     * Called when companion Change
     */
    void onCompanionChange(JioAdView.JioAdCompanion companion);


    /**
     * Called when companion is closed.
     */
    void onCompanionClose(JioAdView.JioAdCompanion companion);


    /**
     * Called when an error occurs with companion
     */
    void onCompanionError(JioAdView.JioAdCompanion companion, String errorMessage);
}
