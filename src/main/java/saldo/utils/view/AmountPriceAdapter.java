package saldo.utils.view;

import saldo.utils.entities.Money;

import x0.r.b.l;
import x0.r.c.j;

/**
 * Adapts a one-argument function to AmountPriceListener, passing the Money through unchanged.
 */
public final class AmountPriceAdapter implements AmountEditText.AmountPriceListener {
    public final l callback;

    public AmountPriceAdapter(l callback) {
        this.callback = callback;
    }

    @Override
    public void onPriceChanged(Money money) {
        j.e(money, "price");
        callback.f(money);
    }
}
