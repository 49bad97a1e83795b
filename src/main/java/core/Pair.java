/*
 * Immutable holder for two values with value equality: two pairs are equal when both components
 * match under Intrinsics.areEqual, and the hash combines both components.
 */
package core;

import java.io.Serializable;

import internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!Intrinsics.areEqual(this.first, pair.first) || !Intrinsics.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        A a = this.first;
        int secondHash = 0;
        if (a == null) {
            hashCode = 0;
        } else {
            hashCode = a.hashCode();
        }
        // Null components hash as 0; e.g. Pair(1, 2) gives 1 * 31 + 2 = 33, and Pair(null, 2)
        // gives 2.
        int result = hashCode * 31;
        B b = this.second;
        if (b != null) {
            secondHash = b.hashCode();
        }
        return result + secondHash;
    }

    @Override
    public final String toString() {
        // Prints as (first, second), e.g. (1, 2).
        return "(" + this.first + ", " + this.second + ')';
    }
}
