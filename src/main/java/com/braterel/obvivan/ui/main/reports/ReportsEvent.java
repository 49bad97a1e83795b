/*
 * User actions on the reports screen, each a subclass of ReportsEvent. Events without data are
 * singletons reached through INSTANCE, while file imports and date ranges carry a value.
 */
package com.braterel.obvivan.ui.main.reports;

import android.net.Uri;

import androidx.core.util.Pair;

public abstract class ReportsEvent {

    public static final class FileImported extends ReportsEvent {
        public final Uri uri;

        public FileImported(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class DateRangeSelected extends ReportsEvent {
        /**
         * The two Long values are kept as given; nothing here checks their order.
         */
        public final Pair<Long, Long> dateRange;

        public DateRangeSelected(Pair<Long, Long> dateRange) {
            this.dateRange = dateRange;
        }
    }

    public static final class RefreshRequested extends ReportsEvent {
        public static final RefreshRequested INSTANCE = new RefreshRequested();
    }

    public static final class ShareRequested extends ReportsEvent {
        public static final ShareRequested INSTANCE = new ShareRequested();
    }

    public static final class ExportRequested extends ReportsEvent {
        public static final ExportRequested INSTANCE = new ExportRequested();
    }

    public static final class ClassificationFilterCleared extends ReportsEvent {
        public static final ClassificationFilterCleared INSTANCE = new ClassificationFilterCleared();
    }

    public static final class ClassificationFilterOpened extends ReportsEvent {
        public static final ClassificationFilterOpened INSTANCE = new ClassificationFilterOpened();
    }

    /**
     * Unlike the other events without data it has no shared instance, so each one is a separate
     * object and identity comparison cannot match it.
     */
    public static final class ActionRequested extends ReportsEvent {
    }
}
