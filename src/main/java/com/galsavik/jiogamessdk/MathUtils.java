/*
 * Returns (first + second) * factor in int arithmetic; for example, (2 + 3) * 4 = 20.
 */
package com.galsavik.jiogamessdk;

public final class MathUtils {
    public static int sumTimes(int first, int second, int factor) {
        return (first + second) * factor;
    }
}
