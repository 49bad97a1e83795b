/*
 * Handles a tap on the fix for disabled locations. It logs the click, builds one high-accuracy
 * location request, and asks Play Services to check whether the device's location settings satisfy
 * it. The check runs asynchronously, and its completed task goes to a listener built around the
 * fragment.
 */
package com.braterel.obvivan.ui.main.home;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.util.ArrayList;

import callbacks.ObserverProxy;

public final class TripsListErrorFixAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public TripsListErrorFixAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        HomeFragment fragment = this.fragment;
        // The click is tagged with type "locations_off" through the shared properties filler.
        fragment.getAnalyticsCore().trackEvent("trips_list_error_fix_clicked", LocationsOffEventSender.INSTANCE);
        LocationRequest request = LocationRequest.create();
        // An interval of 5000 ms means one update every 5 seconds.
        request.setInterval(5000L);
        // 100 is LocationRequest.PRIORITY_HIGH_ACCURACY, so the check asks whether high-accuracy
        // location can be provided.
        request.setPriority(100);
        // The settings builder takes a collection, so the single request is wrapped in a
        // one-element list.
        ArrayList list = new ArrayList<>();
        list.add(request);
        Context context = fragment.requireContext();
        // Checks the location settings for the request; the fragment handles the result
        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).build();
        // addOnCompleteListener fires on both success and failure, so the fragment-side listener
        // receives every outcome of the check.
        settingsClient.checkLocationSettings(settingsRequest).addOnCompleteListener(new ObserverProxy(fragment));
        return kotlin.Unit.INSTANCE;
    }
}
