package com.braterel.obvivan.ui.intro.purpose_screen;

public final class PurposeIgnoreLambda extends v7.k_2 implements u7.l_2 {
    public static final PurposeIgnoreLambda INSTANCE = new PurposeIgnoreLambda(1);

    public PurposeIgnoreLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object k(Object obj) {
        invoke((PurposeItem.PresetPurpose) obj);
        return h7.r_2.a;
    }

    /**
     * Only passes the argument to v7.j_2.f, with no other effect, so clicks routed here change
     * nothing.
     */
    public final void invoke(PurposeItem.PresetPurpose presetPurpose) {
        v7.j_2.f("it", presetPurpose);
    }
}
