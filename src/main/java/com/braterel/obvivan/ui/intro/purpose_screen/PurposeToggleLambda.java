package com.braterel.obvivan.ui.intro.purpose_screen;

import android.view.View;

public final class PurposeToggleLambda extends v7.k_2 implements u7.l_2 {
    public final PurposeItem.PresetPurpose option;
    public final PurposeScreenAdapter adapter;

    public PurposeToggleLambda(PurposeItem.PresetPurpose presetPurpose, PurposeScreenAdapter purposeScreenAdapter) {
        super(1);
        this.option = presetPurpose;
        this.adapter = purposeScreenAdapter;
    }

    @Override
    public final Object k(Object obj) {
        invoke((View) obj);
        return h7.r_2.a;
    }

    /**
     * The flip is based on the item captured at construction. Repeated clicks send the same
     * toggled value until a lambda with the updated item is bound.
     */
    public final void invoke(View view) {
        v7.j_2.f("it", view);
        PurposeItem.PresetPurpose presetPurpose = this.option;
        boolean checked = !presetPurpose.checked;
        String optionText = presetPurpose.option;
        v7.j_2.f("option", optionText);
        // The id, text and option are copied unchanged, and only checked differs.
        PurposeItem.PresetPurpose toggled = new PurposeItem.PresetPurpose(presetPurpose.id, presetPurpose.text, checked, optionText);
        this.adapter.onPurposeClick.k(toggled);
    }
}
