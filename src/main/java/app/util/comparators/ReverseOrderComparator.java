/*
 * Mirror of NaturalOrderComparator: it swaps the arguments before compareTo so larger values sort
 * first, and reversed() returns NATURAL_ORDER, so the two singletons reverse into each other.
 */
package app.util.comparators;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {

    public static final ReverseOrderComparator REVERSE_ORDER = new ReverseOrderComparator();


    @Override
    public int compare(Object a, Object b) {
        Comparable<Object> first = (Comparable<Object>) a;
        Comparable<Object> second = (Comparable<Object>) b;
        return second.compareTo(first);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return NaturalOrderComparator.NATURAL_ORDER;
    }

}
