/*
 * Closed set of UI events that the auto-classification screen sends to its view model. Two of them
 * carry a day plus a local hour and minute for a changed work-hour bound. The rest have no payload
 * and are shared singletons, so they are compared by identity.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.Day;

import ui.UiEvent;

public abstract class AutoClassificationEvent extends UiEvent {

    public static final class EndTimeChanged extends AutoClassificationEvent {
        public final Day day;
        public final int hour;
        public final int minute;

        /**
         * The day must be non-null. Hour and minute are stored as given with no range check, so an
         * end of 17:30 arrives as 17 and 30.
         */
        public EndTimeChanged(Day day, int hour, int minute) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(day, "day");
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }
    }

    public static final class ComplexScheduleWarning extends AutoClassificationEvent {
        /**
         * Sent by SimplifyScheduleToggleListener when the model is not a Mon-Fri schedule and the
         * toggle is refused.
         */
        public static final ComplexScheduleWarning INSTANCE = new ComplexScheduleWarning();
    }

    public static final class AddHourClicked extends AutoClassificationEvent {
        public static final AddHourClicked INSTANCE = new AddHourClicked();
    }

    public static final class StartTimeChanged extends AutoClassificationEvent {
        public final Day day;
        public final int hour;
        public final int minute;

        public StartTimeChanged(Day day, int hour, int minute) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(day, "day");
            this.day = day;
            this.hour = hour;
            this.minute = minute;
        }
    }

    public static final class ExitRequested extends AutoClassificationEvent {
        public static final ExitRequested INSTANCE = new ExitRequested();
    }

}
