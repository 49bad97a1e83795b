/*
 * Pieces of state for the reports screen, each subclass updating one part of the view so that
 * changes can be pushed separately. Texts arrive already formatted as strings, and only
 * percentages and flags are raw values. ReportsStateRenderer maps each subclass to its matching
 * views.
 */
package com.braterel.obvivan.ui.main.reports;

import kotlin.jvm.internal.Intrinsics;

import uistate.UiState;

public abstract class ReportsState extends UiState {

    public static final class Header extends ReportsState {
        public final String text;

        /**
         * Only a non-null text is accepted; the title and subtitle variants below skip this check
         * and may hold null.
         */
        public Header(String text) {
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
        }
    }

    public static final class TitleText extends ReportsState {
        public final String text;

        public TitleText(String text) {
            this.text = text;
        }
    }

    public static final class SubtitleText extends ReportsState {
        public final String text;

        public SubtitleText(String text) {
            this.text = text;
        }
    }

    public static final class EmptyState extends ReportsState {
        /**
         * True hides the report content and shows the empty view; false does the opposite.
         */
        public final boolean empty;

        public EmptyState(boolean empty) {
            this.empty = empty;
        }
    }

    public static final class TripSummary extends ReportsState {
        public final String distance;
        public final String distanceUnit;
        public final String total;
        public final String tripsCount;

        /**
         * Argument order differs from field order: total and trip count come first, then distance
         * and its unit, as in new TripSummary(total, count, dist, unit).
         */
        public TripSummary(String total, String tripsCount, String distance, String distanceUnit) {
            Intrinsics.checkNotNullParameter(total, "total");
            Intrinsics.checkNotNullParameter(tripsCount, "tripsCount");
            Intrinsics.checkNotNullParameter(distance, "distance");
            Intrinsics.checkNotNullParameter(distanceUnit, "distanceUnit");
            this.total = total;
            this.tripsCount = tripsCount;
            this.distance = distance;
            this.distanceUnit = distanceUnit;
        }
    }

    public static final class BusinessPersonalToggle extends ReportsState {
        public final boolean visible;

        public BusinessPersonalToggle(boolean visible) {
            this.visible = visible;
        }
    }

    public static final class DistanceSummary extends ReportsState {
        public final String count;
        public final String distance;
        public final String unit;

        /**
         * Only distance is checked for null; count and unit may be null and are set on their views
         * as given.
         */
        public DistanceSummary(String distance, String count, String unit) {
            Intrinsics.checkNotNullParameter(distance, "distance");
            this.distance = distance;
            this.count = count;
            this.unit = unit;
        }
    }

    public static final class PersonalSummary extends ReportsState {
        public final String count;
        public final String distance;
        public final String unit;

        /**
         * Same shape and null rule as DistanceSummary, but for the personal figures.
         */
        public PersonalSummary(String distance, String count, String unit) {
            Intrinsics.checkNotNullParameter(distance, "distance");
            this.distance = distance;
            this.count = count;
            this.unit = unit;
        }
    }

    public static final class BusinessPercentage extends ReportsState {
        /**
         * Passed unchanged to the business progress bar; no range is enforced here.
         */
        public final double percentage;

        public BusinessPercentage(double percentage) {
            this.percentage = percentage;
        }
    }

    public static final class UnclassifiedVisibility extends ReportsState {
        /**
         * One flag drives both the unclassified divider and the unclassified block.
         */
        public final boolean visible;

        public UnclassifiedVisibility(boolean visible) {
            this.visible = visible;
        }
    }

    public static final class ClassifiedSummary extends ReportsState {
        public final String amount;
        public final String count;
        public final String distance;
        public final String unit;

        /**
         * Amount is third in the argument list but is written to its own text view; only distance
         * is null-checked.
         */
        public ClassifiedSummary(String distance, String count, String amount, String unit) {
            Intrinsics.checkNotNullParameter(distance, "distance");
            this.distance = distance;
            this.count = count;
            this.amount = amount;
            this.unit = unit;
        }
    }

    public static final class ClassifiedPercentage extends ReportsState {
        public final double percentage;

        public ClassifiedPercentage(double percentage) {
            this.percentage = percentage;
        }
    }

    public static final class ActionButton extends ReportsState {
        public final boolean enabled;
        public final String label;

        /**
         * Label comes first in the constructor, though enabled is declared first.
         */
        public ActionButton(String label, boolean enabled) {
            this.enabled = enabled;
            this.label = label;
        }
    }
}
