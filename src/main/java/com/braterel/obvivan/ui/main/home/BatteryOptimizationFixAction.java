/*
 * Handles a tap on the fix for a battery problem in the trips list. It logs the click with battery
 * properties, raises the fragment's refresh-pending flag, and opens the system screen that asks to
 * exempt this app from battery optimizations.
 */
package com.braterel.obvivan.ui.main.home;

import android.content.Intent;
import android.net.Uri;

public final class BatteryOptimizationFixAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public BatteryOptimizationFixAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.getAnalyticsCore().trackEvent("trips_list_error_fix_clicked", BatteryEventSender.INSTANCE);
        // The flag is raised before the settings screen opens, so it is already true when the user
        // comes back.
        this.fragment.refreshPending.set(true);
        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        // The data URI has the form package:<app package name>, which names the app the request is
        // for.
        intent.setData(Uri.parse("package:" + this.fragment.requireContext().getPackageName()));
        this.fragment.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
