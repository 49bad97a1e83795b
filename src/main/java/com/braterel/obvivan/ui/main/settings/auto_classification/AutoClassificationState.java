/*
 * UI states that the auto-classification screen's view model emits, each holding a single value: a
 * boolean flag, a position, or the loaded work hours with an enabled flag. Several classes also
 * expose their flag through getVisible or getEnabled. Each of those getters returns its stored
 * field unchanged, so getter and field always agree.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.WorkedHour;

import java.util.List;

import ui.UiState;

public abstract class AutoClassificationState extends UiState {

    public static final class ComplexChanged extends AutoClassificationState {

        public final boolean complex;

        public ComplexChanged(boolean complex) {
            this.complex = complex;
        }

        /** The free-classification offer shown (trips cannot be classified). */
        public boolean getVisible() {
            return complex;
        }
    }

    public static final class ErrorChanged extends AutoClassificationState {
        public final boolean error;

        public ErrorChanged(boolean error) {
            this.error = error;
        }

        /** The auto-classify switch on. */
        public boolean getEnabled() {
            return error;
        }
    }

    public static final class HoursLoaded extends AutoClassificationState {
        /**
         * Must be non-null. The list reference is kept as passed, so later changes to that list
         * show through this state.
         */
        public final List<WorkedHour> workedHours;
        /**
         * Flag delivered alongside the hours, read directly as a field since this class has no
         * getter for it.
         */
        public final boolean enabled;

        public HoursLoaded(List<WorkedHour> workedHours, boolean enabled) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workedHours, "workedHours");
            this.workedHours = workedHours;
            this.enabled = enabled;
        }
    }

    public static final class LoadingChanged extends AutoClassificationState {

        public final boolean loading;

        public LoadingChanged(boolean loading) {
            this.loading = loading;
        }

        /** The upgrade offer shown (not premium). */
        public boolean getVisible() {
            return loading;
        }
    }

    public static final class PositionChanged extends AutoClassificationState {

        /**
         * Plain int with no range check in this class. What it indexes is decided by the code that
         * emits the state.
         */
        public final int position;

        public PositionChanged(int position) {
            this.position = position;
        }
    }

    public static final class SavingChanged extends AutoClassificationState {

        public final boolean saving;

        public SavingChanged(boolean saving) {
            this.saving = saving;
        }

        /** The personal-out-of-hours switch on. */
        public boolean getEnabled() {
            return saving;
        }
    }
    public static final class SimplifyChanged extends AutoClassificationState {

        public final boolean simplify;

        public SimplifyChanged(boolean simplify) {
            this.simplify = simplify;
        }

        /** The work hours shown (enabled and trips can be classified). */
        public boolean getVisible() {
            return simplify;
        }
    }

}
