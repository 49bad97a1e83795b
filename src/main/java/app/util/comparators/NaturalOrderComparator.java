/*
 * Casts both arguments to Comparable and calls the first one's compareTo, so non-Comparable input
 * throws ClassCastException; reversed() returns the shared REVERSE_ORDER singleton.
 */
package app.util.comparators;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {

    public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator();


    @Override
    public int compare(Object a, Object b) {
        Comparable<Object> first = (Comparable<Object>) a;
        Comparable<Object> second = (Comparable<Object>) b;
        return first.compareTo(second);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        return ReverseOrderComparator.REVERSE_ORDER;
    }

}
