/*
 * Action that stores false under the canShowFreeClassificationsLeft saved-state key, then re-runs
 * the view model's permission check.
 */
package com.braterel.obvivan.ui.main.home;

public final class ResetFreeClassificationsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public ResetFreeClassificationsAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final HomeFragment fragment = this.fragment;

        HomeViewModel model = fragment.getHomeViewModel();
        // Written before reCheckPerms, so any read of this key during the re-check sees false.
        model.savedStateHandle.set("canShowFreeClassificationsLeft", Boolean.FALSE);
        model.reCheckPerms();
        return kotlin.Unit.INSTANCE;
    }
}
