/*
 * Applies one HomeEvent to the home screen's views and adapter. The fragment creates a renderer
 * around a single event and invokes it with the HomeBinding. An instanceof chain picks the event
 * type: trouble and trip events update the adapter's flags, and the other events set text,
 * visibility, the count chip or the checked chip on the binding. HomeEventEmpty and any unmatched
 * type change nothing.
 */
package com.braterel.obvivan.ui.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.braterel.obvivan.data.entities.Trip;

import java.util.List;

import databinding.HomeBinding;
import drawables.ProgressDrawable;
import troubles.TroubleReport;
import app.base.AppHelpers;

public final class HomeStateRenderer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeEvent state;
    public final HomeFragment fragment;

    public HomeStateRenderer(HomeEvent state, HomeFragment fragment) {
        super(1);
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        HomeBinding homeBinding = (HomeBinding) o;
        HomeEvent homeEvent = this.state;
        // Both the troubles case and the trips case copy the same five adapter fields. Only the
        // trips case also replaces the list.
        if (homeEvent instanceof HomeEvent.HomeEventTroubles) {
            HomeAdapter homeAdapter = this.fragment.getHomeAdapter();
            HomeEvent.HomeEventTroubles homeEventTroubles = (HomeEvent.HomeEventTroubles) homeEvent;
            TroubleReport troubleFlags = homeEventTroubles.troubles;
            // Each TroubleReport getter is negated, so an adapter flag is true exactly when the
            // matching getter returns false. For example, getBattery() returning false sets
            // powerModeRestricted to true.
            homeAdapter.permissionMissing = !troubleFlags.getPermissions();
            homeAdapter.locationsDisabled = !troubleFlags.getLocations();
            homeAdapter.powerModeRestricted = !troubleFlags.getBattery();
            homeAdapter.notificationsDisabled = !troubleFlags.getNotifications();
            homeAdapter.usedFreeClassifications = homeEventTroubles.usedFreeClassifications;
            // No new list arrives with this event, so the adapter redraws from its current data
            // with the updated flags.
            homeAdapter.updateState();
        } else if (homeEvent instanceof HomeEvent.HomeEventTrips) {
            HomeAdapter homeAdapter2 = this.fragment.getHomeAdapter();
            HomeEvent.HomeEventTrips homeEventTrips = (HomeEvent.HomeEventTrips) homeEvent;
            TroubleReport troubleFlags2 = homeEventTrips.troubles;
            List<Trip> trips = homeEventTrips.trips;
            homeAdapter2.permissionMissing = !troubleFlags2.getPermissions();
            homeAdapter2.locationsDisabled = !troubleFlags2.getLocations();
            homeAdapter2.powerModeRestricted = !troubleFlags2.getBattery();
            homeAdapter2.notificationsDisabled = !troubleFlags2.getNotifications();
            homeAdapter2.usedFreeClassifications = homeEventTrips.usedFreeClassifications;
            // The flags are assigned before the list submission starts, so rows built from the new
            // trips see the current trouble state.
            SubmitListCoroutineKt.launchSubmitList(homeAdapter2, trips);
        } else if (homeEvent instanceof HomeEvent.HomeEventTripsNumber) {
            TextView textView = homeBinding.tripsNumberView;
            // This call and the similar ones below pass the event's value to setText unchanged.
            textView.setText(((HomeEvent.HomeEventTripsNumber) homeEvent).tripsNumber);
        } else if (homeEvent instanceof HomeEvent.HomeEventDistance) {
            TextView textView2 = homeBinding.distanceView;
            textView2.setText(((HomeEvent.HomeEventDistance) homeEvent).distance);
        } else if (homeEvent instanceof HomeEvent.HomeEventUnit) {
            TextView textView3 = homeBinding.unitView;
            textView3.setText(((HomeEvent.HomeEventUnit) homeEvent).unit);
        } else if (homeEvent instanceof HomeEvent.HomeEventLogged) {
            TextView textView4 = homeBinding.loggedView;
            textView4.setText(((HomeEvent.HomeEventLogged) homeEvent).logged);
        } else if (homeEvent instanceof HomeEvent.HomeEventMessage) {
            TextView textView5 = homeBinding.messageView;
            textView5.setText(((HomeEvent.HomeEventMessage) homeEvent).message);
        } else if (homeEvent instanceof HomeEvent.HomeEventLoading) {
            FrameLayout frameLayout = homeBinding.vLoading;
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden loading overlay takes no layout
            // space. The same mapping is used for the other views below.
            frameLayout.setVisibility(((HomeEvent.HomeEventLoading) homeEvent).loading ? 0 : 8);
        } else if (homeEvent instanceof HomeEvent.HomeEventCounters) {
            HomeEvent.HomeEventCounters counters = (HomeEvent.HomeEventCounters) homeEvent;
            // A new drawable is built on every counters event, from the event's count and enabled
            // flag.
            ProgressDrawable progressDrawable = new ProgressDrawable(this.fragment.requireContext(), counters.count, counters.enabled);
            Chip chip = homeBinding.countChip;
            chip.setCloseIcon(progressDrawable);
            // The icon size is the drawable's content width plus dpToPx(16). For example, a 40 px
            // content width with dpToPx(16) returning 32 gives a 72 px icon.
            chip.setCloseIconSize((float) (progressDrawable.contentBounds.width() + AppHelpers.dpToPx(16)));
            boolean visible = counters.active;
            // The drawable and size are set even when active is false. Only the icon's visibility
            // follows active.
            chip.setCloseIconVisible(visible);
            // End padding dimension with or without the close icon
            chip.setChipEndPadding(this.fragment.requireContext().getResources().getDimension(visible ? 2131165331 : 2131165333));
        } else if (homeEvent instanceof HomeEvent.HomeEventStatus) {
            HomeEvent.HomeEventStatus status = (HomeEvent.HomeEventStatus) homeEvent;
            TextView textView6 = homeBinding.statusView;
            textView6.setText(status.text);
            View view = homeBinding.topBarClassification;
            // Each boolean in the event controls its own views: showIcon the classification bar,
            // showProgress the home icon and left arrow, and showAction the business icon and
            // right arrow.
            view.setVisibility(status.showIcon ? 0 : 8);
            View view2 = homeBinding.ivHomeIcon;
            view2.setVisibility(status.showProgress ? 0 : 8);
            View view3 = homeBinding.ivArrowLeft;
            view3.setVisibility(status.showProgress ? 0 : 8);
            View view4 = homeBinding.ivBusinessIcon;
            view4.setVisibility(status.showAction ? 0 : 8);
            View view5 = homeBinding.ivArrowRight;
            view5.setVisibility(status.showAction ? 0 : 8);
        } else if (homeEvent instanceof HomeEvent.HomeEventCount) {
            // The event's count is used as a view id inside chipGroup.
            Chip chip2 = (Chip) homeBinding.chipGroup.findViewById(((HomeEvent.HomeEventCount) homeEvent).count);
            // If no chip has that id, findViewById returns null and no chip changes its checked
            // state.
            if (chip2 != null) {
                chip2.setChecked(true);
            }
        } else if (homeEvent instanceof HomeEvent.HomeEventEmpty) {
        }
        // Unit is returned for every event type, including the ones that change nothing.
        return kotlin.Unit.INSTANCE;
    }
}
