/*
 * Singleton two-argument function that casts its first argument to Double and unboxes the second
 * as Boolean, then returns Unit without using either; a wrong type fails the cast, and a null
 * second argument throws NullPointerException.
 */
package app.ui.edittext;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class DoubleBooleanFunction extends Lambda implements Function2 {
    public static final DoubleBooleanFunction INSTANCE = new DoubleBooleanFunction(2);

    @Override
    public final Object invoke(Object first, Object second) {
        Double value = (Double) first;
        ((Boolean) second).booleanValue();
        return Unit.INSTANCE;
    }

    public DoubleBooleanFunction(int arity) {
        super(arity);
    }
}
