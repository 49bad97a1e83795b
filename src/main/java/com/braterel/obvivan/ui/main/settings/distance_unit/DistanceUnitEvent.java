/*
 * Two events for the distance-unit setting, one for the miles toggle and one for the kilometers
 * toggle, each carrying the toggle's new selected flag.
 */
package com.braterel.obvivan.ui.main.settings.distance_unit;

import ui.UiState;

public abstract class DistanceUnitEvent extends UiState {

    public static final class MilesToggled extends DistanceUnitEvent {
        public final boolean selected;

        public MilesToggled(boolean selected) {
            this.selected = selected;
        }
    }

    public static final class KilometersToggled extends DistanceUnitEvent {
        public final boolean selected;

        public KilometersToggled(boolean selected) {
            this.selected = selected;
        }
    }
}
