package saldo.utils.view;

import x0.r.b.l;

/**
 * Adapts a one-argument function to AmountFocusListener, boxing the flag before passing it on.
 */
public final class AmountFocusAdapter implements AmountEditText.AmountFocusListener {
    public final l callback;

    public AmountFocusAdapter(l callback) {
        this.callback = callback;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        callback.f(Boolean.valueOf(hasFocus));
    }
}
