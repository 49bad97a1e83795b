package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers of the import (Kotlin's getOrNull and toList). */
public final class CollectionsKt2 {
    private CollectionsKt2() {
    }

    /** The element at index, or null when the list is shorter. */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** A copy of the elements as a new read-only list. */
    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }
}
