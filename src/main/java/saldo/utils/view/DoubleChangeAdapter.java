/*
 * Adapts a Kotlin lambda to DoubleChangeListener, forwarding each new value, autoboxed to Double,
 * to the callback.
 */
package saldo.utils.view;

import kotlin.jvm.functions.Function1;

public final class DoubleChangeAdapter implements DoubleEditText.DoubleChangeListener {
    public final Function1 callback;

    public DoubleChangeAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onDoubleChanged(double value) {
        callback.invoke(value);
    }
}
