/*
 * Adapts a Kotlin lambda to AmountPriceListener; a null Money fails the parameter check before the
 * price reaches the callback.
 */
package saldo.utils.view;

import saldo.utils.entities.Money;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AmountPriceAdapter implements AmountEditText.AmountPriceListener {
    public final Function1 callback;

    public AmountPriceAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onPriceChanged(Money money) {
        Intrinsics.checkNotNullParameter(money, "price");
        callback.invoke(money);
    }
}
