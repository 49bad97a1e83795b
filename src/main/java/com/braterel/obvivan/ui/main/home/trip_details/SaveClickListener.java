/*
 * Handles a save click by hiding the keyboard and starting the view model's save coroutine.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import app.base.AppHelpers;

public final class SaveClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final TripDetailsFragment fragment;

    public SaveClickListener(TripDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        TripDetailsFragment fragment = this.fragment;
        // The keyboard is hidden before the save starts, so the input being edited loses focus
        // first.
        AppHelpers.hideKeyboard(fragment);
        TripDetailsViewModel model = fragment.getViewModel();
        // The coroutine is created with the view model and a null second argument, and the view
        // model's launch runs it.
        model.launch(new SaveButtonClickedCoroutine(model, null));
        return kotlin.Unit.INSTANCE;
    }
}
