package com.galsavik.jiogamessdk;

import com.galsavik.jiogamessdk.utils.Utils;

/**
 * Sets the session ID from the given value and returns the currency value key.
 */
public final class SessionHelperKt {

    /**
     * Stores it.toString() as the session ID; a null it throws NullPointerException before the key
     * is returned.
     */
    public static String updateSessionAndGetCurrencyKey(Object it, Utils.Companion utils) {
        utils.setSessionId(it.toString());
        return utils.getJG_CURRENCY_VALUE_KEY();
    }
}
