/*
 * Toggles the simplified-schedule mode of the auto-classification screen. It reads the current
 * flag from the view model and writes the new value into the view model's saved state under the
 * isSimplifySchedule key. When turning the mode off, it calls updateComplexScheduleByMonFri on the
 * model and launches SimplifyComplexScheduleCoroutine. When turning it on, it applies the
 * simplification and refreshes the UI state.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import android.view.View;

import androidx.lifecycle.SavedStateHandle;

import com.braterel.obvivan.data.entities.AutoClassification;

import kotlin.Unit;

import obvivan.autoclassification.SimplifyComplexScheduleCoroutine;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SimplifyScheduleToggleListener extends Lambda implements Function1 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) arg, "it");
        AutoClassificationViewModel vModel = fragment.getViewModel();
        AutoClassification model = vModel.getAutoClassification();
        // With no AutoClassification loaded, the click does nothing.
        if (model != null) {
            boolean isSimplified = vModel.isSimplifySchedule();
            SavedStateHandle handle = vModel.savedState;
            if (isSimplified) {
                // The saved flag is cleared before the model is updated and the coroutine is
                // launched.
                handle.set("isSimplifySchedule", false);
                model.updateComplexScheduleByMonFri();
                vModel.launch(new SimplifyComplexScheduleCoroutine(vModel, model, null));
            }
            else if (!isSimplified) {
                // Only a Mon-Fri schedule can be simplified; otherwise warn
                if (model.isMonFriSchedule()) {
                    handle.set("isSimplifySchedule", true);
                    vModel.applySimplifySchedule();
                    vModel.refreshState();
                }
                else {
                    // The saved flag stays false, so the mode remains off and only the warning
                    // event goes out.
                    vModel.getEvents().send(AutoClassificationEvent.ComplexScheduleWarning.INSTANCE);
                }
            }
        }
        return Unit.INSTANCE;
    }

    public SimplifyScheduleToggleListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
