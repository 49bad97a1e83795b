/*
 * UI state for the vehicle selector; its only variant, Loaded, holds a label and the vehicles to
 * offer.
 */
package com.braterel.obvivan.ui.base.selector.select_vehicle;

import androidx.annotation.NonNull;

import ui.UiState;

import com.braterel.obvivan.data.entities.Vehicle;

import java.util.List;

public abstract class VehicleState extends UiState {

    public final static class Loaded extends VehicleState {
        public final String label;
        public final List<Vehicle> vehicles;

        /**
         * The label is not null-checked, and the list is kept by reference rather than copied.
         */
        public Loaded(String str, @NonNull List<Vehicle> list) {
            super();
            this.label = str;
            this.vehicles = list;
        }
    }
}
