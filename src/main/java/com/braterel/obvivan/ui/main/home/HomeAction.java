/*
 * Navigation and command actions the home screen sends, built on uibase.UiEvent. Most variants
 * without data share one INSTANCE. HomeActionNone and HomeActionClose have none, so each use
 * builds a new object. HomeActionRange carries a range.
 */
package com.braterel.obvivan.ui.main.home;

public abstract class HomeAction extends uibase.UiEvent {
    /**
     * Sent by the home init coroutine when location permission is granted, to start geofence
     * updates.
     */
    public static final class HomeActionGeofence extends HomeAction {
        public static final HomeActionGeofence INSTANCE = new HomeActionGeofence();
    }

    public static final class HomeActionNone extends HomeAction {
    }

    public static final class HomeActionRefresh extends HomeAction {
        public static final HomeActionRefresh INSTANCE = new HomeActionRefresh();
    }

    public static final class HomeActionClose extends HomeAction {
    }


    public static final class HomeActionRange extends HomeAction {
        /**
         * Start and end as a pair of Long values, stored as given with no null or order check.
         */
        public final androidx.core.util.Pair<Long, Long> range;

        public HomeActionRange(androidx.core.util.Pair<Long, Long> range) {
            this.range = range;
        }
    }


    public static final class HomeActionOpenTrips extends HomeAction {
        public static final HomeActionOpenTrips INSTANCE = new HomeActionOpenTrips();
    }

    public static final class HomeActionOpenMap extends HomeAction {
        public static final HomeActionOpenMap INSTANCE = new HomeActionOpenMap();
    }

    public static final class HomeActionOpenHistory extends HomeAction {
        public static final HomeActionOpenHistory INSTANCE = new HomeActionOpenHistory();
    }

    /**
     * Sent by ViewClickHandler when the profile view is clicked.
     */
    public static final class HomeActionOpenProfile extends HomeAction {
        public static final HomeActionOpenProfile INSTANCE = new HomeActionOpenProfile();
    }

    public static final class HomeActionOpenSettings extends HomeAction {
        public static final HomeActionOpenSettings INSTANCE = new HomeActionOpenSettings();
    }

    public static final class HomeActionOpenHelp extends HomeAction {
        public static final HomeActionOpenHelp INSTANCE = new HomeActionOpenHelp();
    }
}
