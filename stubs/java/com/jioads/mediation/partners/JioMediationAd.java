package com.jioads.mediation.partners;

/**
 * Stand-in for the mediation partners library (adapters of other ad services, not served here):
 * a partner's full-screen ad, with the listener it reports to ({@link #a}) and the partner's own ad
 * object while it is shown ({@link #b}).
 */
public abstract class JioMediationAd {
    public JioMediationListener a;
    public Object b;
}
