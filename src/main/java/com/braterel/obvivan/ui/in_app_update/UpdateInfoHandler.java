package com.braterel.obvivan.ui.in_app_update;

import androidx.annotation.NonNull;

import kotlin.Unit;

import u3.c_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class UpdateInfoHandler extends Lambda implements Function1 {
    public final long updatePriorityThreshold;
    public final long versionCode;
    public final InAppUpdateViewModel viewModel;

    public UpdateInfoHandler(InAppUpdateViewModel inAppUpdateViewModel, long versionCode, long updatePriorityThreshold) {
        super(1);
        this.viewModel = inAppUpdateViewModel;
        this.versionCode = versionCode;
        this.updatePriorityThreshold = updatePriorityThreshold;
    }

    @Override
    public final Object invoke(@NonNull Object obj) {
        u3.a_2 updateInfo = (u3.a_2) obj;
        boolean immediateAllowed = updateInfo.a(c_2.c(1)) != null;
        boolean flexibleAllowed = updateInfo.a(c_2.c(0)) != null;
        long availableVersionCode = updateInfo.a;
        Number number = updateInfo.c;
        // A missing priority becomes Integer.MAX_VALUE, so it exceeds any smaller threshold.
        if (number == null) {
            number = Integer.MAX_VALUE;
        }
        int intValue = number.intValue();
        int updateAvailability = updateInfo.b;
        InAppUpdateViewModel inAppUpdateViewModel = this.viewModel;
        if (updateAvailability == 3) {
            inAppUpdateViewModel.getState().j(new UpdateState.Available(true, updateInfo));
        } else if (immediateAllowed && this.versionCode == availableVersionCode) {
            inAppUpdateViewModel.getState().j(new UpdateState.Available(true, updateInfo));
        } else if (immediateAllowed && updateInfo.d == 5) {
            inAppUpdateViewModel.getState().j(new UpdateState.Available(true, updateInfo));
        } else if (immediateAllowed && intValue > this.updatePriorityThreshold) {
            inAppUpdateViewModel.getState().j(new UpdateState.Available(true, updateInfo));
        } else if (flexibleAllowed) {
            inAppUpdateViewModel.getState().j(new UpdateState.Available(false, updateInfo));
        }
        return Unit.INSTANCE;
    }
}
