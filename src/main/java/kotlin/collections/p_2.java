package kotlin.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** The program's own collection helpers that its shrinker moved into this package (CollectionsKt). */
public final class p_2 {

    private p_2() {
    }

    /** The last element. */
    public static <T> T A0(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** The elements sorted by comparator, as a new list. */
    public static <T> List<T> C0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** The first count elements. */
    public static <T> List<T> D0(Iterable<? extends T> items, int count) {
        return CollectionsKt.take(items, count);
    }

    /** Adds the elements to destination and returns it. */
    public static <T, C extends Collection<? super T>> C E0(Iterable<? extends T> items, C destination) {
        return CollectionsKt.toCollection(items, destination);
    }

    /** The elements as a new list. */
    public static <T> List<T> G0(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /** The elements as a set (in their order). */
    public static <T> Set<T> J0(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    /** The elements as a lazy sequence. */
    public static <T> Sequence<T> q0(Iterable<? extends T> items) {
        return CollectionsKt.asSequence(items);
    }

    /** True when items holds element. */
    public static <T> boolean r0(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /** The first element, or null for an empty list. */
    public static <T> T v0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /**
     * The elements joined as text: separator between, prefix and postfix around, each turned to
     * text by transform (or toString when null). mask names the defaulted arguments (here always
     * limit, truncated and transform's place; kept for the callers).
     */
    public static <T> String z0(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
