package saldo.utils.view;

import x0.r.b.l;

/**
 * Adapts a one-argument function to DoubleChangeListener; the double is boxed when passed on.
 */
public final class DoubleChangeAdapter implements DoubleEditText.DoubleChangeListener {
    public final l callback;

    public DoubleChangeAdapter(l callback) {
        this.callback = callback;
    }

    @Override
    public void onDoubleChanged(double value) {
        callback.f(value);
    }
}
