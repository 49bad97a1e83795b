package com.braterel.obvivan.ui.main.home.trip_details;

public final class CloseClickListener extends v7.k_2 implements u7.l_2 {
    public final TripDetailsFragment fragment;

    public CloseClickListener(TripDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object k(Object o) {
        // The click argument is ignored, and closing is left entirely to the fragment.
        this.fragment.close();
        return h7.r_2.a;
    }
}
