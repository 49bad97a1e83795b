/*
 * Wraps another comparator so nulls sort after non-null values: the same reference, including two
 * nulls, compares equal, and otherwise a null side decides before the wrapped comparator runs.
 */
package app.util.comparators;

import app.report.VehicleNameComparator;

import java.util.Comparator;

public final class NullsLastComparator implements Comparator {

    public final Comparator comparator;


    public NullsLastComparator(VehicleNameComparator comparator) {
        this.comparator = comparator;
    }


    @Override
    public int compare(Object o1, Object o2) {
        Comparator comparator = this.comparator;
        return o1 == o2 ? 0 : o1 == null ? 1 : o2 == null ? -1 : comparator.compare(o1, o2);
    }

}
