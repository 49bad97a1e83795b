package com.braterel.obvivan.ui.main.home.trip_details;

import money.Money;

/**
 * What one part of the trip details screen shows; TripDetailsStateRenderer applies each one to
 * the binding. The view model's state LiveData carry these (they are TripDetailsUiState too).
 */
public abstract class TripDetailsState extends TripDetailsUiState {

    /** The trip's name. */
    public static final class Title extends TripDetailsState {
        public final String text;

        public Title(String text) {
            this.text = text;
        }
    }

    /** The trip's date. */
    public static final class Subtitle extends TripDetailsState {
        public final String text;

        public Subtitle(String text) {
            this.text = text;
        }
    }

    /** The trip's distance and duration. */
    public static final class Details extends TripDetailsState {
        public final String text;

        public Details(String text) {
            this.text = text;
        }
    }

    /** The start address (text, secondaryText) and its time (endHint). */
    public static final class StartRow extends TripDetailsState {
        public final String text;
        public final String secondaryText;
        public final String endHint;

        public StartRow(String text, String secondaryText, String endHint) {
            this.text = text;
            this.secondaryText = secondaryText;
            this.endHint = endHint;
        }
    }

    /** The end address (text, secondaryText) and its time (endHint). */
    public static final class EndRow extends TripDetailsState {
        public final String text;
        public final String secondaryText;
        public final String endHint;

        public EndRow(String text, String secondaryText, String endHint) {
            this.text = text;
            this.secondaryText = secondaryText;
            this.endHint = endHint;
        }
    }

    /** The classify button, shown while the trip is unclassified. */
    public static final class ClassifyButton extends TripDetailsState {
        public final boolean visible;

        public ClassifyButton(boolean visible) {
            this.visible = visible;
        }
    }

    /** The classification button of a classified trip. */
    public static final class ActionButton extends TripDetailsState {
        public final String text;
        public final boolean visible;

        public ActionButton(String text, boolean visible) {
            this.text = text;
            this.visible = visible;
        }
    }

    /** The vehicle row. */
    public static final class PrimaryRow extends TripDetailsState {
        public final String text;

        public PrimaryRow(String text) {
            this.text = text;
        }
    }

    /** The reimbursement row. */
    public static final class SecondaryRow extends TripDetailsState {
        public final String text;

        public SecondaryRow(String text) {
            this.text = text;
        }
    }

    /** The purpose row, shown for classified trips. */
    public static final class ConditionalRow extends TripDetailsState {
        public final String text;
        public final boolean visible;

        public ConditionalRow(String text, boolean visible) {
            this.text = text;
            this.visible = visible;
        }
    }

    /** The parking amount. */
    public static final class Cost extends TripDetailsState {
        public final Money value;

        public Cost(Money value) {
            this.value = value;
        }
    }

    /** The tolls amount. */
    public static final class ExtraCost extends TripDetailsState {
        public final Money value;

        public ExtraCost(Money value) {
            this.value = value;
        }
    }

    /** The notes. */
    public static final class Description extends TripDetailsState {
        public final String text;

        public Description(String text) {
            this.text = text;
        }
    }

    /** The save button, enabled while the trip differs from the one opened. */
    public static final class SaveEnabled extends TripDetailsState {
        public final boolean enabled;

        public SaveEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** The bottom sheet's state (BottomSheetBehavior.STATE_*) and whether it can be dragged. */
    public static final class SheetState extends TripDetailsState {
        public final int state;
        public final boolean draggable;

        public SheetState(int state, boolean draggable) {
            this.state = state;
            this.draggable = draggable;
        }
    }
}
