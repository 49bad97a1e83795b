package com.braterel.obvivan.ui.main.home;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

import callbacks.ObserverProxy;

/**
 * Logs the click, then checks location settings for one request; the result goes to the fragment
 * through ObserverProxy.
 */
public final class TripsListErrorFixAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public TripsListErrorFixAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        HomeFragment fragment = this.fragment;
        // All fix actions send this same event name, and only the "type" property tells them
        // apart.
        fragment.getAnalyticsCore().sendEvent("trips_list_error_fix_clicked", LocationsOffEventSender.INSTANCE);
        LocationRequest request = LocationRequest.e();
        request.j();
        request.n = 5000L;
        request.l = 100;
        // The list holds exactly this one request.
        ArrayList list = new ArrayList<>();
        list.add(request);
        Context context = fragment.c0();
        int ignored = J2.k_2.a;
        // Checks the location settings for the request; the fragment handles the result
        s2.d_2 settingsClient = new G2.o_2(context, G2.l_2.i, s2.a_2.c_2.a, s2.d_2.a_2.b);
        J2.l_2 settingsRequest = new J2.l_2(list, false, false);
        t2.o_2.a_2 callBuilder = t2.o_2.a();
        callBuilder.a = new A1.a_2(2, settingsRequest);
        callBuilder.d = 2426;
        settingsClient.d(0, callBuilder.a()).n(new ObserverProxy(fragment));
        return kotlin.Unit.INSTANCE;
    }
}
