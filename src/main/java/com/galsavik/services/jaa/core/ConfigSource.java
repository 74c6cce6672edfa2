package com.galsavik.services.jaa.core;

/**
 * The upgrade config this agent version ships: keyed by previous version ("from-to" for a range,
 * or one version), the steps an upgrade from it takes ("cjp": reset the preferences, "dac": clear
 * the stored data). This version names no previous version needing more than the reset that a
 * first run or an environment change gets.
 */
public class ConfigSource {

    private static final String UPGRADE_PAYLOAD = "{\"extendedContent\":{}}";

    public String getUP() {
        return UPGRADE_PAYLOAD;
    }
}
