/*
 * Adapts a Kotlin lambda to AmountFocusListener, passing each focus change on as a boxed Boolean.
 */
package saldo.utils.view;

import kotlin.jvm.functions.Function1;

public final class AmountFocusAdapter implements AmountEditText.AmountFocusListener {
    public final Function1 callback;

    public AmountFocusAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        callback.invoke(Boolean.valueOf(hasFocus));
    }
}
