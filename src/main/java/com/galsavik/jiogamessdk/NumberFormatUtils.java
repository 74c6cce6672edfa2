package com.galsavik.jiogamessdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper for adding two numbers and returning the sum as text.
 */
public final class NumberFormatUtils {
    /**
     * Checks that the value is not null, then returns the sum of the two numbers as a String.
     *
     * @param value      The value that must not be null.
     * @param expression The message used when the value is null.
     * @return The sum of both numbers, as a String.
     */
    public static String addAndFormat(String value, String expression, int first, int second) {
        Intrinsics.checkNotNullExpressionValue(value, expression);

            return String.valueOf(first + second);

    }
}
