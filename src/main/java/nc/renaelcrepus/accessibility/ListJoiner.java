package nc.renaelcrepus.accessibility;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's collection functions (kotlin.collections) in the shape that the compiled calls take. */
public final class ListJoiner {

    private ListJoiner() {
    }

    /** joinToString; the last int is the defaults mask: bit n set gives argument n Kotlin's default. */
    public static <T> String join(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
                                  CharSequence postfix, int limit, CharSequence truncated,
                                  Function1<? super T, ? extends CharSequence> transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, limit, truncated, transform);
    }

    /** A new mutable list with the same items. */
    public static <T> List<T> copyOf(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> List<T> toMutableList(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static <T> List<T> filter(Iterable<? extends T> items, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.filter(items, predicate);
    }

    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /** Adds every item to the destination and returns it. */
    public static <T, C extends Collection<? super T>> C copyItems(Iterable<? extends T> items, C destination) {
        return CollectionsKt.toCollection(items, destination);
    }
}
