/*
 * Adapts a Kotlin lambda to PriceEditText's focus listener for PercentageEditText, forwarding each
 * focus change as a boxed Boolean.
 */
package saldo.utils.view;

import kotlin.jvm.functions.Function1;

public final class PercentageFocusAdapter implements PriceEditText.PriceFocusListener {
    public final Function1 callback;

    public PercentageFocusAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        callback.invoke(Boolean.valueOf(hasFocus));
    }
}
