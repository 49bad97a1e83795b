/*
 * Result values are handled as plain Objects: a success is the value itself, while a failure is
 * wrapped in the nested Failure, which exceptionOrNull unpacks.
 */
package core;

import java.io.Serializable;

import internal.Intrinsics;

public final class Result<T> implements Serializable {

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter("exception", exception);
            this.exception = exception;
        }

        @Override
        public final boolean equals(Object obj) {
            // Two failures are equal only when their exceptions are equal; an argument that is not
            // a Failure is never equal.
            if (!(obj instanceof Failure) || !Intrinsics.areEqual(this.exception, ((Failure) obj).exception)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    /**
     * Returns null for any successful value, including a null one, since only Failure instances
     * carry an exception.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
