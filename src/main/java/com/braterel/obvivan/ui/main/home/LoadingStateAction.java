package com.braterel.obvivan.ui.main.home;

import androidx.lifecycle.MutableLiveData;

import home.tasks.StopActiveTripContinuation;

/**
 * Shows the loading state, then launches StopActiveTripContinuation on the home view model.
 */
public final class LoadingStateAction extends jvminternal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public LoadingStateAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final HomeFragment fragment = this.fragment;
        HomeViewModel model = fragment.getHomeViewModel();
        ((MutableLiveData) model.loadingState.getValue()).setValue(new HomeEvent.HomeEventLoading(true));
        model.launch(new StopActiveTripContinuation(model, null));
        return kotlin.Unit.INSTANCE;
    }
}
