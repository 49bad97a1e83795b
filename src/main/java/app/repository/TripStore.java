/*
 * Trip reads by id, vehicle, period, classification, time range or page, and single or bulk
 * writes. getTripsBetween, getTripsPage and insertTrips return raw List or ArrayList types, so
 * callers must cast the elements themselves.
 */
package app.repository;

import com.braterel.obvivan.data.db.entities.TripLightData;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.PeriodFilter;
import com.braterel.obvivan.data.entities.Trip;

import java.util.ArrayList;
import java.util.List;

/**
 * The trips as the use cases and screens read and write them.
 */
public interface TripStore {
    long addTrip(Trip trip);

    int countTrips(Classification classification, PeriodFilter periodFilter);

    List<String> getTripIds(String vehicleId);

    ArrayList getTripsBetween(long start, long end);

    int getTripCount();

    Trip getTrip(String tripId);

    List<TripLightData> getTripsLight(PeriodFilter periodFilter);

    List getTripsPage(Classification classification, PeriodFilter periodFilter, int page);

    List insertTrips(ArrayList trips);

    long saveTrip(Trip trip, boolean sync);
}
