/*
 * Defines the event sent when a vehicle is chosen. It holds the chosen Vehicle in a final field.
 */
package com.braterel.obvivan.ui.main.settings.vehicles;

import com.braterel.obvivan.data.entities.Vehicle;

import com.braterel.core.lifecycle.BaseEvent;

public abstract class VehicleEvent extends BaseEvent {

    public static final class VehicleSelected extends VehicleEvent {

        public final Vehicle vehicle;

        public VehicleSelected(Vehicle vehicle) {
            this.vehicle = vehicle;
        }

        /**
         * This no-arg form leaves vehicle null, so anything reading vehicle must cope with a
         * selection that has none.
         */
        public VehicleSelected() {
            this(null);
        }
    }
}
