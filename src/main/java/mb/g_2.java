package mb;

/**
 * The program's own helper type that its shrinker moved into this package; the ads SDK's
 * controller only holds a reference of it (no member of it is called).
 */
public final class g_2 {
}
