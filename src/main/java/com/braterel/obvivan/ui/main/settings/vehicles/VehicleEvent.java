package com.braterel.obvivan.ui.main.settings.vehicles;

import com.braterel.obvivan.data.entities.Vehicle;

import uimodel.UiEvent;

public abstract class VehicleEvent extends UiEvent {

    public static final class VehicleSelected extends VehicleEvent {

        public final Vehicle vehicle;

        public VehicleSelected(Vehicle vehicle) {
            this.vehicle = vehicle;
        }

        /**
         * Produces an event whose vehicle is null; handlers must accept that.
         */
        public VehicleSelected() {
            this(null);
        }
    }
}
