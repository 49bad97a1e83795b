/*
 * Handles a delete click by asking the view model to confirm the deletion and by logging the
 * click.
 */
package com.braterel.obvivan.ui.main.home.trip_details;


public final class DeleteClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final TripDetailsFragment fragment;

    public DeleteClickListener(TripDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        TripDetailsViewModel model = this.fragment.getViewModel();
        // Only the confirmation event is posted here. The trip itself is not deleted by this
        // listener.
        model.getEvents().setValue(TripDetailsEvent.ConfirmDelete.INSTANCE);
        model.analytics.trackEvent("trip_delete_clicked");
        return kotlin.Unit.INSTANCE;
    }
}
