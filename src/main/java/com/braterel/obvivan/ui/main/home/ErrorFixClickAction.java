/*
 * Action for the trips-list error fix control. It logs an analytics event tagged as a permissions
 * type, then asks the main screen to open the trips section.
 */
package com.braterel.obvivan.ui.main.home;

import com.braterel.obvivan.ui.main.MainEvent;
import com.braterel.obvivan.ui.main.MainViewModel;

public final class ErrorFixClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeFragment fragment;

    public ErrorFixClickAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final HomeFragment fragment = this.fragment;

        // SendPermissionsEvent adds type=permissions to the event properties. The event is tracked
        // before the navigation event is sent.
        fragment.getAnalyticsCore().trackEvent("trips_list_error_fix_clicked", SendPermissionsEvent.INSTANCE);
        fragment.getMainViewModel().getEvents().send(
                MainEvent.MainEventOpenTrips.INSTANCE
        );
        return kotlin.Unit.INSTANCE;
    }
}
