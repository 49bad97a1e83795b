/*
 * Given one OdometerValue, posts an OdometerDataLoaded event for that reading's year. The event
 * carries the reading's value and the vehicle's readings from all other years.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import com.braterel.obvivan.data.entities.OdometerValue;
import com.braterel.obvivan.data.entities.Vehicle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OdometerYearDeleter extends Lambda implements Function1 {
    public final EditVehicleFragment fragment;
    public OdometerYearDeleter(EditVehicleFragment editVehicleFragment) {
        super(1);
        fragment = editVehicleFragment;
    }

    @Override
    public final Object invoke(Object odometerValue) {
        OdometerValue value = (OdometerValue) odometerValue;
        // Throws before anything is posted when the reading is null.
        Intrinsics.checkNotNullParameter(value, "it");

        EditVehicleViewModel model = fragment.getVehicleViewModel();
        int year = value.getYear();
        Vehicle vehicle = model.getVehicle();
        List<OdometerValue> odometerReading;
        ArrayList<OdometerValue> otherYears;
        // Readings of all years except the selected one
        if (vehicle != null && (odometerReading = vehicle.getOdometerReading()) != null) {
            otherYears = new ArrayList<>();
            for (OdometerValue reading : odometerReading) {
                if (reading.getYear() != year) {
                    otherYears.add(reading);
                }
            }
        } else {
            // Null, not an empty list, when there is no vehicle or it has no readings list.
            otherYears = null;
        }
        // For a reading with year Y and value 1500, the event holds Y, 1500 as a Long, and every
        // reading whose year is not Y.
        model.getEvents().setValue(new VehicleEditEvent.OdometerDataLoaded(Integer.valueOf(year), Long.valueOf(value.getValue()), otherYears));

        return Unit.INSTANCE;
    }
}
