/*
 * Chooses a LazyValue implementation by thread-safety mode: SYNCHRONIZED gives the locking Lazy,
 * PUBLICATION gives SafePublicationLazy and NONE gives UnsafeLazy, each starting at the
 * UninitializedValue marker.
 */
package core;

import functions.Function0;

import internal.Intrinsics;

public class LazyFactory {
    public static <T> LazyValue<T> lazy(ThreadSafetyMode threadSafetyMode, Function0<? extends T> function0) {
        LazyValue<T> lazyValue;
        Intrinsics.checkNotNullParameter("mode", threadSafetyMode);
        // Dispatch is by ordinal, so reordering ThreadSafetyMode's constants changes which
        // implementation each mode receives.
        int ordinal = threadSafetyMode.ordinal();
        if (ordinal == 0) {
            lazyValue = new Lazy<>(function0);
        } else if (ordinal == 1) {
            // Built with the int constructor, which leaves both fields unset, so they are assigned
            // here before the object is returned.
            SafePublicationLazy<T> safePublicationLazy = new SafePublicationLazy<>(0);
            safePublicationLazy.initializer = function0;
            safePublicationLazy.m = UninitializedValue.INSTANCE;
            return safePublicationLazy;
        } else if (ordinal == 2) {
            UnsafeLazy<T> unsafeLazy = new UnsafeLazy<>();
            unsafeLazy.initializer = function0;
            unsafeLazy.value = UninitializedValue.INSTANCE;
            return unsafeLazy;
        } else {
            throw new IllegalStateFailure(0);
        }
        return lazyValue;
    }

    /**
     * Shortcut for the synchronized mode, with the initializer null-checked first.
     */
    public static Lazy lazy(Function0 function0) {
        Intrinsics.checkNotNullParameter("initializer", function0);
        return new Lazy(function0);
    }
}
