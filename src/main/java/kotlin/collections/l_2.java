package kotlin.collections;

import java.util.Collection;

/** The program's own collection helper that its shrinker moved into this package. */
public final class l_2 {

    private l_2() {
    }

    /** The size of items when it is a collection, else defaultSize (for sizing a new list). */
    public static int m0(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
