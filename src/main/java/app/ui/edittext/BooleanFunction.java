/*
 * Singleton one-argument function that unboxes its Boolean argument and returns Unit without using
 * it, so a non-Boolean argument fails with ClassCastException and null with NullPointerException.
 */
package app.ui.edittext;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BooleanFunction extends Lambda implements Function1 {
    public static final BooleanFunction INSTANCE = new BooleanFunction(1);

    @Override
    public final Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        return Unit.INSTANCE;
    }

    public BooleanFunction(int arity) {
        super(arity);
    }
}
