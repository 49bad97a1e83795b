/*
 * Holds a lower and an upper value of one type as an immutable pair with value-based equality,
 * hashing and a readable string form; either value may be null.
 */
package types.variance;

import kotlin.jvm.internal.Intrinsics;

public final class ApproximationBounds<T> {

    public final T lower;

    public final T upper;

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any ApproximationBounds, whatever its type argument, is compared by lower and then
        // upper, each with a null-tolerant equality check.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        return Intrinsics.areEqual(this.lower, approximationBounds.lower) && Intrinsics.areEqual(this.upper, approximationBounds.upper);
    }

    @Override
    public final int hashCode() {
        T lower = this.lower;
        // The hash is 31·hash(lower) + hash(upper), with null counting as 0, so two nulls hash to
        // 0.
        int hash = (lower == null ? 0 : lower.hashCode()) * 31;
        T upper = this.upper;
        return hash + (upper != null ? upper.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ')';
    }
}
