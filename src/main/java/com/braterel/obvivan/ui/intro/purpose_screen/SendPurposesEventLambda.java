package com.braterel.obvivan.ui.intro.purpose_screen;

import java.util.ArrayList;

public final class SendPurposesEventLambda extends v7.k_2 implements u7.l_2 {
    public final IntroPurposeScreenViewModel viewModel;

    public SendPurposesEventLambda(IntroPurposeScreenViewModel introPurposeScreenViewModel) {
        super(1);
        this.viewModel = introPurposeScreenViewModel;
    }

    @Override
    public final Object k(Object obj) {
        invoke((Y4.g_2) obj);
        return h7.r_2.a;
    }

    public final void invoke(Y4.g_2 eventProperties) {
        v7.j_2.f("$this$sendEvent", eventProperties);
        Iterable<PurposeItem.PresetPurpose> presetPurposes = (Iterable) this.viewModel.getPresetPurposes();
        ArrayList arrayList = new ArrayList();
        // Only checked presets contribute. With none checked, the "purpose" value is built from an
        // empty list.
        for (Object item : presetPurposes) {
            if (((PurposeItem.PresetPurpose) item).checked) {
                arrayList.add(item);
            }
        }
        eventProperties.a("purpose", i7.s_2.A(arrayList, null, null, null, PurposeOptionMapper.INSTANCE, 31));
        // The "other" key is sent only when the other box is checked and the text is non-null and
        // fails N8.k_2.I; otherwise it is omitted.
        if (this.viewModel.isOtherChecked()) {
            String otherText = this.viewModel.getOtherText();
            if (otherText != null && !N8.k_2.I(otherText)) {
                eventProperties.a("other", this.viewModel.getOtherText());
            }
        }
    }
}
