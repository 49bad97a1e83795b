package com.braterel.obvivan.ui.intro.purpose_screen;

/**
 * Maps a preset to its option string, used when joining the checked presets into the "purpose"
 * event value.
 */
public final class PurposeOptionMapper extends v7.k_2 implements u7.l_2 {
    public static final PurposeOptionMapper INSTANCE = new PurposeOptionMapper(1);

    public PurposeOptionMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object k(Object obj) {
        PurposeItem.PresetPurpose presetPurpose = (PurposeItem.PresetPurpose) obj;
        v7.j_2.f("it", presetPurpose);
        return presetPurpose.option;
    }
}
