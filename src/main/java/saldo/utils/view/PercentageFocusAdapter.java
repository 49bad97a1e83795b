package saldo.utils.view;

import x0.r.b.l;

/**
 * Lets a focus callback serve as PriceEditText's focus listener type, boxing the flag first.
 */
public final class PercentageFocusAdapter implements PriceEditText.PriceFocusListener {
    public final l callback;

    public PercentageFocusAdapter(l callback) {
        this.callback = callback;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        callback.f(Boolean.valueOf(hasFocus));
    }
}
