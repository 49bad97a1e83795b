package dao;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip store's calls the import's use cases make (app.data.TripRepository implements them).
 */
public interface TripDao {
    /** Trips (com.braterel.obvivan.data.entities.Trip) started within [start, end], epoch millis. */
    List getTripsBetween(long start, long end);

    int getTripsCount();

    /** Stores the trips in one insert and returns their row ids. */
    List insertAll(ArrayList trips);
}
