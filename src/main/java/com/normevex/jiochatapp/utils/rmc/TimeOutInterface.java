/*
 * Contract for entries that TimeCountManager tracks: a key, an expiry check and a timeout
 * callback.
 */
package com.normevex.jiochatapp.utils.rmc;

public interface TimeOutInterface
{

    String getKey();

    public void setDateTime(long dt);

    boolean isExpired(long timeoutMillis);

    void OnTimerOut();

}
