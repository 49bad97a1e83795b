/*
 * Click handler for one preset purpose row: builds a copy of the bound item with checked flipped
 * and hands it to the adapter's onPurposeClick.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import android.view.View;

public final class PurposeToggleLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Final, so every click on the same handler sends the same flipped value until a new handler
     * is bound with a new item.
     */
    public final PurposeItem.PresetPurpose option;
    public final PurposeScreenAdapter adapter;

    public PurposeToggleLambda(PurposeItem.PresetPurpose presetPurpose, PurposeScreenAdapter purposeScreenAdapter) {
        super(1);
        this.option = presetPurpose;
        this.adapter = purposeScreenAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((View) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        PurposeItem.PresetPurpose presetPurpose = this.option;
        boolean checked = !presetPurpose.checked;
        String optionText = presetPurpose.option;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionText, "option");
        // A new item is built rather than changing the original; id, text and option are copied
        // unchanged.
        PurposeItem.PresetPurpose toggled = new PurposeItem.PresetPurpose(presetPurpose.id, presetPurpose.text, checked, optionText);
        this.adapter.onPurposeClick.invoke(toggled);
    }
}
