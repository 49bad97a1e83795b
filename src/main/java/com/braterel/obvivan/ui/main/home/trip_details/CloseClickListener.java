/*
 * Closes the trip details screen by calling the fragment's close method, whatever argument the
 * click passes.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

public final class CloseClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final TripDetailsFragment fragment;

    public CloseClickListener(TripDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        this.fragment.close();
        return kotlin.Unit.INSTANCE;
    }
}
