/*
 * Returns a fresh CinMessage built only from the byte -128; nothing else is set on it.
 */
package com.normevex.jiochatapp.core.worker;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class ContactUtil {

    public static CinMessage contactRefreshDoneRequest() {
        CinMessage request = new CinMessage((byte) -128);
        return request;
    }

}
