/*
 * UI state values the home screen publishes, each a uibase.UiState subclass that holds data for
 * the view. The trip, trouble and most string states reject null arguments at construction.
 * HomeEventMessage and HomeEventStatus accept null text. HomeEventEmpty carries nothing and has no
 * shared instance, so each use creates a new object.
 */
package com.braterel.obvivan.ui.main.home;

import com.braterel.obvivan.data.entities.Trip;

import troubles.TroubleReport;

import java.util.List;

public abstract class HomeEvent extends uibase.UiState {

    public static final class HomeEventTrips extends HomeEvent {
        /**
         * Trips to list, stored as the passed reference without a copy.
         */
        public final List<Trip> trips;
        public final TroubleReport troubles;
        public final long timestamp;
        /**
         * Free classifications used so far (from the troubles); -1 when no card is shown.
         */
        public long usedFreeClassifications = -1L;

        /**
         * Arguments come troubles first, then trips. timestamp is always -1 here, and
         * usedFreeClassifications always takes the report's value, overwriting the field's -1
         * initializer.
         */
        public HomeEventTrips(TroubleReport troubles, List<Trip> trips) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(troubles, "troubles");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trips, "trips");
            this.troubles = troubles;
            this.trips = trips;
            this.timestamp = -1L;
            this.usedFreeClassifications = troubles.getUsedFreeClassifications();
        }
    }

    public static final class HomeEventTripsNumber extends HomeEvent {
        /**
         * Trip count already formatted as text. Its formatting is left to the sender.
         */
        public final String tripsNumber;

        public HomeEventTripsNumber(String tripsNumber) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tripsNumber, "tripsNumber");
            this.tripsNumber = tripsNumber;
        }
    }


    public static final class HomeEventLogged extends HomeEvent {
        public final String logged;

        public HomeEventLogged(String logged) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logged, "logged");
            this.logged = logged;
        }
    }


    /**
     * Trouble report without a trip list, for updates that touch only the troubles.
     */
    public static final class HomeEventTroubles extends HomeEvent {
        public final TroubleReport troubles;
        public final long timestamp;
        /**
         * Free classifications used so far (from the troubles); -1 when no card is shown.
         */
        public long usedFreeClassifications = -1L;

        /**
         * As in HomeEventTrips, timestamp is fixed at -1, and the used count comes from the
         * report, replacing the -1 initializer.
         */
        public HomeEventTroubles(TroubleReport troubles) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(troubles, "troubles");
            this.troubles = troubles;
            this.timestamp = -1;
            this.usedFreeClassifications = troubles.getUsedFreeClassifications();
        }
    }

    /**
     * Unlike the other string states, the message is stored without a null check.
     */
    public static final class HomeEventMessage extends HomeEvent {
        public final String message;

        public HomeEventMessage(String str) {
            this.message = str;
        }
    }


    public static final class HomeEventUnit extends HomeEvent {
        public final String unit;

        public HomeEventUnit(String unit) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
            this.unit = unit;
        }
    }

    public static final class HomeEventDistance extends HomeEvent {
        public final String distance;

        public HomeEventDistance(String distance) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(distance, "distance");
            this.distance = distance;
        }
    }

    /**
     * Single flag for the loading indicator. LoadingStateAction posts true before stopping a trip.
     */
    public static final class HomeEventLoading extends HomeEvent {
        public final boolean loading;

        public HomeEventLoading(boolean loading) {
            this.loading = loading;
        }
    }

    public static final class HomeEventCount extends HomeEvent {
        public final int count;

        public HomeEventCount(int count) {
            this.count = count;
        }
    }

    /**
     * Status line state: the text plus three separate switches for an icon, an action control and
     * a progress indicator. No switch depends on another here.
     */
    public static final class HomeEventStatus extends HomeEvent {
        public final String text;
        public final boolean showIcon;
        public final boolean showAction;
        public final boolean showProgress;

        public HomeEventStatus(String text, boolean showIcon, boolean showAction, boolean showProgress) {
            this.text = text;
            this.showIcon = showIcon;
            this.showAction = showAction;
            this.showProgress = showProgress;
        }
    }


    /**
     * Counter state with a count and separate active and enabled flags. Values are stored without
     * range checks, so a negative count passes through unchanged.
     */
    public static final class HomeEventCounters extends HomeEvent {
        public final int count;
        public final boolean active;
        public final boolean enabled;

        public HomeEventCounters(int count, boolean active, boolean enabled) {
            this.count = count;
            this.active = active;
            this.enabled = enabled;
        }
    }


    public static final class HomeEventEmpty extends HomeEvent {
    }
}
