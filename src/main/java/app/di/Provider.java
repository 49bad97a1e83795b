package app.di;

/**
 * Supplies one binding of the app's component. A javax.inject.Provider, so the runtime's maps of
 * providers take it as it is.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
