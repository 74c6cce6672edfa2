/*
 * Holds one shared timeout, set at class load to 40000.
 */
package app.rtc;

public abstract class TimeoutConstants {
    public static final int timeout;

    static {
        timeout = 30000 + 10000;
    }
}
