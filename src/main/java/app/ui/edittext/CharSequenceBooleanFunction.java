/*
 * Singleton two-argument function that casts its first argument to CharSequence and unboxes the
 * second as Boolean, then returns Unit without using either; a wrong type fails the cast, and a
 * null second argument throws NullPointerException.
 */
package app.ui.edittext;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class CharSequenceBooleanFunction extends Lambda implements Function2 {
    public static final CharSequenceBooleanFunction INSTANCE = new CharSequenceBooleanFunction(2);

    @Override
    public final Object invoke(Object first, Object second) {
        CharSequence sequence = (CharSequence) first;
        ((Boolean) second).booleanValue();
        return Unit.INSTANCE;
    }

    public CharSequenceBooleanFunction(int arity) {
        super(arity);
    }
}
