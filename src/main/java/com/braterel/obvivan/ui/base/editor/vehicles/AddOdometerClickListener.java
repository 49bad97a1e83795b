/*
 * Click handler that opens an odometer entry for the current calendar year. It logs the click,
 * then posts an OdometerDataLoaded event with that year, no value, and the vehicle's readings from
 * every other year.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import android.view.View;

import com.braterel.obvivan.data.entities.OdometerValue;
import com.braterel.obvivan.data.entities.Vehicle;

import app.analytics.NoOpPropertiesLambda;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.joda.time.LocalDate;

public final class AddOdometerClickListener extends Lambda implements Function1 {
    public final EditVehicleFragment fragment;
    public AddOdometerClickListener(EditVehicleFragment editVehicleFragment) {
        super(1);
        fragment = editVehicleFragment;
    }

    @Override
    public final Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");

        EditVehicleViewModel model = fragment.getVehicleViewModel();
        model.getAnalyticsCore().trackEvent("vehicle_add_odometer_readings_clicked", NoOpPropertiesLambda.INSTANCE);

        // Joda's no-argument LocalDate is today in the default time zone, so the year follows the
        // device clock and zone.
        int year = new LocalDate().getYear();
        Vehicle vehicle = model.getVehicle();
        List<OdometerValue> odometerReading;
        ArrayList<OdometerValue> otherYears;
        // Readings of all years except the current one
        if (vehicle != null && (odometerReading = vehicle.getOdometerReading()) != null) {
            otherYears = new ArrayList<>();
            for (OdometerValue reading : odometerReading) {
                // A reading whose year equals the current one is dropped, and all others keep
                // their order.
                if (reading.getYear() != year) {
                    otherYears.add(reading);
                }
            }
        } else {
            // No vehicle, or a vehicle with no readings list, gives null here rather than an empty
            // list.
            otherYears = null;
        }
        // The value slot is null, unlike OdometerYearDeleter, which sends the existing reading's
        // value.
        model.getEvents().setValue(new VehicleEditEvent.OdometerDataLoaded(Integer.valueOf(year), null, otherYears));

        return Unit.INSTANCE;
    }
}
