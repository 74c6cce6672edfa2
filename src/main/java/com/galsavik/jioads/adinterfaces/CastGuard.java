/*
 * assertNull accepts only null and throws ClassCastException for any non-null argument.
 */
package com.galsavik.jioads.adinterfaces;

public abstract class CastGuard {
    public static void assertNull(Object obj) {
        if (!(obj == null)) {
            throw new ClassCastException();
        }
    }
}
