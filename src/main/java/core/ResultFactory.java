/*
 * Creates failure markers for Object-typed results and rethrows the exception stored in one; any
 * other value passes through throwOnFailure without effect.
 */
package core;

import internal.Intrinsics;

public final class ResultFactory {
    public static final Result.Failure createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter("exception", exception);
        return new Result.Failure(exception);
    }

    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof Result.Failure) {
                throw ((Result.Failure) obj).exception;
            }
        } catch (Throwable thrown) {
            // The throw above lands in this catch and leaves through the erased cast in rethrow,
            // so a checked exception keeps its own type and is not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
