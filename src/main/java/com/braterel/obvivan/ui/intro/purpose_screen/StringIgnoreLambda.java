/*
 * A one-argument function that accepts a String and does nothing, always returning kotlin.Unit.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

public final class StringIgnoreLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final StringIgnoreLambda INSTANCE = new StringIgnoreLambda(1);

    public StringIgnoreLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // Casting null to String succeeds, so a null argument also just returns Unit.
        invoke((String) obj);
        return kotlin.Unit.INSTANCE;
    }

    // Default listener that ignores the text.
    public final void invoke(String str) {
    }
}
