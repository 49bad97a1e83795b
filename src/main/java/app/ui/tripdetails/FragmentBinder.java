/*
 * Single-method contract for attaching behaviour to a TripDetailsFragment instance.
 */
package app.ui.tripdetails;

import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsFragment;

public interface FragmentBinder {
    void attach(TripDetailsFragment tripDetailsFragment);
}
