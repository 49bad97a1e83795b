/*
 * Action that switches the home loading state on, then asks the view model to stop the current
 * trip.
 */
package com.braterel.obvivan.ui.main.home;

import androidx.lifecycle.MutableLiveData;


public final class LoadingStateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public LoadingStateAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final HomeFragment fragment = this.fragment;
        HomeViewModel model = fragment.getHomeViewModel();
        // setValue updates synchronously and must run on the main thread. Setting it first shows
        // progress before the stop request begins.
        model.getLoadingState().setValue(new HomeEvent.HomeEventLoading(true));
        model.onStopTripClick();
        return kotlin.Unit.INSTANCE;
    }
}
