package com.braterel.obvivan.ui.intro.purpose_screen;

/**
 * A no-argument function that does nothing and always returns h7.r_2.a.
 */
public final class UnitResultLambda extends v7.k_2 implements u7.a_2 {
    public static final UnitResultLambda INSTANCE = new UnitResultLambda(0);

    public UnitResultLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object l() {
        return h7.r_2.a;
    }
}
