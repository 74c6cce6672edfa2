package wa;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and equality checks that compiled Kotlin code calls (the program's own helper, moved here by
 * its shrinker). Each hands on to the Kotlin runtime's checks.
 */
public final class b_2 {

    private b_2() {
    }

    /** True when both are null or a equals b. */
    public static boolean b(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Throws when the value of the named expression is null. */
    public static void f(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws when value is null. */
    public static void g(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Throws when the value of the named expression is null. */
    public static void i(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws when the named parameter is null. */
    public static void j(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void J(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Throws when value is null. */
    public static void y(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
