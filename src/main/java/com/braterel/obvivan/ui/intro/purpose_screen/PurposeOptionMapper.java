/*
 * One-argument function for joinToString that turns a preset purpose into its option string.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

public final class PurposeOptionMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PurposeOptionMapper INSTANCE = new PurposeOptionMapper(1);

    public PurposeOptionMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-matching argument throws ClassCastException here; a null one is rejected by the
        // check below.
        Purpose.PresetPurpose presetPurpose = (Purpose.PresetPurpose) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(presetPurpose, "it");
        return presetPurpose.option;
    }
}
