/*
 * Fills analytics event properties for the purpose screen with the checked preset options joined
 * into one string, plus the "other" text when it applies.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import java.util.ArrayList;

public final class SendPurposesEventLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final IntroPurposeScreenViewModel viewModel;

    public SendPurposesEventLambda(IntroPurposeScreenViewModel introPurposeScreenViewModel) {
        super(1);
        this.viewModel = introPurposeScreenViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((app.analytics.EventProperties) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(app.analytics.EventProperties eventProperties) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventProperties, "$this$sendEvent");
        // The list is read from the view model on each invoke, so it reflects state at send time.
        Iterable<PurposeItem.PresetPurpose> presetPurposes = (Iterable) this.viewModel.getPresetPurposes();
        ArrayList arrayList = new ArrayList();
        for (Object item : presetPurposes) {
            // Only checked entries are kept, in list order.
            if (((Purpose.PresetPurpose) item).checked) {
                arrayList.add(item);
            }
        }
        // Options are joined with ", " and no prefix or suffix; limit -1 means no truncation, so
        // "..." is never added. Checked options "a" and "b" give "a, b"; with none checked, an
        // empty string is still put.
        eventProperties.put("purpose", kotlin.collections.CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", PurposeOptionMapper.INSTANCE));
        // The "other" key is sent only when the other box is checked and the text is non-null and
        // fails kotlin.text.StringsKt.isBlank; otherwise it is omitted.
        if (this.viewModel.isOtherChecked()) {
            String otherText = this.viewModel.getOtherText();
            if (otherText != null && !kotlin.text.StringsKt.isBlank(otherText)) {
                eventProperties.put("other", this.viewModel.getOtherText());
            }
        }
    }
}
