package com.galsavik.jioads.adinterfaces;

/**
 * Loads the ads of a VMAP for a content player and tells the player's listener of each ad break.
 */
public class JioVmapAdsLoader {
    public JioVmapListener jioVmapListener;

    public JioVmapAdsLoader(JioVmapListener jioVmapListener) {
        this.jioVmapListener = jioVmapListener;
    }

    /**
     * The content player's side: ad break events and errors.
     */
    public interface JioVmapListener {
        void onJioVmapEvent(JioAdEvent event, Object data);

        void onJioVmapError(JioAdError error);
    }

    /**
     * The VMAP a loader works on, with the id it was asked for.
     */
    public static final class VMAPInfoWithID {
        public final String id;

        public VMAPInfoWithID(String id) {
            this.id = id;
        }
    }
}
