package app.di;

/**
 * A single-check cache over another provider: the first get() that finds the cache empty asks the
 * wrapped provider, and its answer is kept for later calls. Two threads may both build one, and
 * the last one stored wins.
 */
public final class DelegatingProvider<T> implements Provider<T> {
    /** Marks the cache as empty. */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            Provider<T> wrapped = provider;
            if (wrapped == null) {
                // Another thread stored the instance and dropped the provider meanwhile.
                result = instance;
            } else {
                result = wrapped.get();
                instance = result;
                provider = null;
            }
        }
        return (T) result;
    }
}
