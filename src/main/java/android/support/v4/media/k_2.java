package android.support.v4.media;

/**
 * The flag that f_2 and g_2 kind 0 test before they describe a connection (the program's own
 * static holder; nothing sets it, so it stays false).
 */
public final class k_2 {
    public static boolean b;
}
