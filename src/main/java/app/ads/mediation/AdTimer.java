package app.ads.mediation;

import com.jioads.mediation.partners.JioMediationListener;

/**
 * A mediated ad in hand: the partner adapter's class and instance (the controller calls their
 * showAd) and the listener the adapter reports to.
 */
public class AdTimer {
    public Class<?> adapterClass;
    public Object adapterInstance;
    public JioMediationListener mediationListener;
}
