package kotlinx.coroutines.internal;

/**
 * The marker a segment list holds in place of a segment once the list is closed
 * (PermissionUtils.toSegment, isClosedMarker).
 */
public final class a_2 {
    public static final Object b = new Object();

    private a_2() {
    }
}
