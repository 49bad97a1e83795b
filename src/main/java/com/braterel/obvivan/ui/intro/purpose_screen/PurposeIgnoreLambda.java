package com.braterel.obvivan.ui.intro.purpose_screen;

public final class PurposeIgnoreLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PurposeIgnoreLambda INSTANCE = new PurposeIgnoreLambda(1);

    public PurposeIgnoreLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((PurposeItem.PresetPurpose) obj);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Only passes the argument to kotlin.jvm.internal.Intrinsics.checkNotNullParameter, with no other effect, so clicks routed here change
     * nothing.
     */
    public final void invoke(PurposeItem.PresetPurpose presetPurpose) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presetPurpose, "it");
    }
}
