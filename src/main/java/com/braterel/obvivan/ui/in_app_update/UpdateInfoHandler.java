/*
 * Decides from an AppUpdateInfo what update, if any, the InAppUpdateViewModel should offer. The
 * checks run in order, and the first match sends UpdateState.Available; showUpdate is true for the
 * immediate cases and false for the flexible fallback. If no check matches, nothing is sent.
 */
package com.braterel.obvivan.ui.in_app_update;

import androidx.annotation.NonNull;

import kotlin.Unit;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class UpdateInfoHandler extends Lambda implements Function1 {
    /**
     * Compared with the client's staleness in days in the fourth check, not with the update
     * priority.
     */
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
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        boolean immediateAllowed = updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
        boolean flexibleAllowed = updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);
        long availableVersionCode = updateInfo.availableVersionCode();
        Number number = updateInfo.clientVersionStalenessDays();
        // When no staleness is reported, MAX_VALUE is used; for example, with threshold 7,
        // 2147483647 > 7 passes, so immediate is chosen if allowed.
        if (number == null) {
            number = Integer.MAX_VALUE;
        }
        int intValue = number.intValue();
        int updateAvailability = updateInfo.updateAvailability();
        InAppUpdateViewModel inAppUpdateViewModel = this.viewModel;
        // Availability code 3 sends showUpdate true without checking whether immediate updates are
        // allowed.
        if (updateAvailability == 3) {
            inAppUpdateViewModel.getState().send(new UpdateState.Available(true, updateInfo));
        } else if (immediateAllowed && this.versionCode == availableVersionCode) {
            inAppUpdateViewModel.getState().send(new UpdateState.Available(true, updateInfo));
        } else if (immediateAllowed && updateInfo.updatePriority() == 5) {
            inAppUpdateViewModel.getState().send(new UpdateState.Available(true, updateInfo));
        } else if (immediateAllowed && intValue > this.updatePriorityThreshold) {
            inAppUpdateViewModel.getState().send(new UpdateState.Available(true, updateInfo));
        } else if (flexibleAllowed) {
            inAppUpdateViewModel.getState().send(new UpdateState.Available(false, updateInfo));
        }
        return Unit.INSTANCE;
    }
}
