/*
 * Declares MODE_DEFAULT, zero, which matches the case-0 branches of TlsSocketFactory and
 * HostVerifier.
 */
package net;

import java.util.HashMap;

public abstract class TlsConstants {
    public static final int MODE_DEFAULT = 0;

    static {
        new HashMap<>();
    }
}
