/*
 * Map-ready callback for the trip details screen. Once the map is available, it registers a
 * FragmentCallback for the fragment on the map delegate and then stores the map on the fragment.
 */
package app.ui.tripdetails;

import callbacks.FragmentCallback;

import maps.GoogleMapWrapper;
import maps.MapCallbackWrapper;
import maps.OnMapReadyCallback;

import mapdelegates.MapDelegate;

import remote.MapException;

import android.os.RemoteException;

import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentAttachListener implements OnMapReadyCallback {
    public final TripDetailsFragment fragment;

    public FragmentAttachListener(TripDetailsFragment tripDetailsFragment) {
        this.fragment = tripDetailsFragment;
    }

    @Override
    public final void onMapReady(GoogleMapWrapper googleMapWrapper) {
        TripDetailsFragment tripDetailsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(tripDetailsFragment, "this$0");
        FragmentCallback fragmentCallback = new FragmentCallback(3, tripDetailsFragment);
        MapDelegate delegate = googleMapWrapper.delegate;
        try {
            // Lets a RemoteException from the delegate be caught and wrapped.
            if (false) {
                throw (RemoteException) null;
            }
            // A RemoteException from the delegate is rethrown as the unchecked MapException, and
            // in that case googleMap is never assigned.
            delegate.setMapCallback(new MapCallbackWrapper(fragmentCallback));
        } catch (RemoteException e) {
            throw new MapException(e);
        }
        // Assigned only after the callback is registered, so code that reads googleMap sees a map
        // that already has the callback in place.
        tripDetailsFragment.googleMap = googleMapWrapper;
    }
}
