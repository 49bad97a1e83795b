package app.di;

/**
 * Wraps a provider so that it builds its instance once, on the first get(), under a lock; every
 * later get() returns that instance.
 */
public final class SingletonProvider<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private SingletonProvider(Provider<T> provider) {
        this.provider = provider;
    }

    /** Returns the provider itself when it already caches, else wraps it. */
    public static <T> Provider<T> of(Provider<T> provider) {
        if (provider instanceof SingletonProvider) {
            return provider;
        }
        return new SingletonProvider<>(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // The instance is kept; the provider and what it holds are no longer needed.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
