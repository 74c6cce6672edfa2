package com.jioads.mediation.partners.videoutils;

/**
 * Stand-in for the mediation partners library (adapters of other ad services, not served here):
 * the partners' video controller, whose release step network.FetchTask 13 runs; it plays nothing.
 */
public class JioMediationVideoController {

    public static void releaseController(JioMediationVideoController controller) {
    }
}
