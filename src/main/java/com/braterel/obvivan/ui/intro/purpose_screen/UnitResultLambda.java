package com.braterel.obvivan.ui.intro.purpose_screen;

/**
 * A no-argument function that does nothing and always returns kotlin.Unit.INSTANCE.
 */
public final class UnitResultLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final UnitResultLambda INSTANCE = new UnitResultLambda(0);

    public UnitResultLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
