/*
 * Prepares an odometer entry for the year before the vehicle's earliest reading. It scans the
 * readings for the lowest year, subtracts one, and posts an OdometerDataLoaded event with that
 * year, no value, and the readings from other years.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import com.braterel.obvivan.data.entities.OdometerValue;
import com.braterel.obvivan.data.entities.Vehicle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviousYearProvider extends Lambda implements Function0 {
    public final EditVehicleFragment fragment;

    public PreviousYearProvider(EditVehicleFragment editVehicleFragment) {
        super(0);
        fragment = editVehicleFragment;
    }

    @Override
    public final Object invoke() {

        EditVehicleViewModel model = fragment.getVehicleViewModel();

        // Year before the earliest recorded reading, or null when there is none
        Integer year = null;

        Vehicle vehicle = model.getVehicle();
        if (vehicle != null) {
            List<OdometerValue> readings = vehicle.getOdometerReading();
            if (readings != null) {
                Iterator<OdometerValue> iterator = readings.iterator();
                OdometerValue earliest;
                // An empty readings list leaves earliest null, so year stays null.
                if (!iterator.hasNext()) {
                    earliest = null;
                } else {
                    earliest = iterator.next();
                    if (iterator.hasNext()) {
                        int i = earliest.getYear();
                        // Linear scan that keeps the first reading with the lowest year. A later
                        // reading with an equal year does not replace it because the test is
                        // strictly greater.
                        do {
                            OdometerValue next = iterator.next();
                            int j = next.getYear();

                            int k = i;
                            if (i > j) {
                                earliest = next;
                                k = j;
                            }

                            i = k;
                        } while (iterator.hasNext());
                    }
                }
                if (earliest != null) {
                    // For readings with years 5, 3 and 4, earliest is the year-3 reading, so year
                    // becomes 2.
                    year = Integer.valueOf(earliest.getYear() - 1);
                }
            }
        }

        // The vehicle is read again for the filter. When it returns the same readings as the scan,
        // no reading has year (lowest minus one), so all of them are kept.
        Vehicle currentVehicle = model.getVehicle();
        List<OdometerValue> odometerReading;
        ArrayList<OdometerValue> otherYears;
        if (currentVehicle != null && (odometerReading = currentVehicle.getOdometerReading()) != null) {
            otherYears = new ArrayList<>();
            for (OdometerValue reading : odometerReading) {
                int i = reading.getYear();

                // With year null, every reading passes.
                if ((year == null || i != year.intValue())) {
                    otherYears.add(reading);
                }
            }
        } else {
            // Null when there is no vehicle or no readings list.
            otherYears = null;
        }

        // Unlike the add and edit handlers, the year here can be null, when no readings exist.
        model.getEvents().setValue(new VehicleEditEvent.OdometerDataLoaded(year, null, otherYears));

        return Unit.INSTANCE;
    }
}
