package app.data.dao;

import com.braterel.obvivan.data.db.entities.TripEntity;
import com.braterel.obvivan.data.db.entities.TripLightData;
import com.braterel.obvivan.data.db.entities.TripWithVehicle;

import java.util.ArrayList;

import java.util.List;

public abstract class TripDao {

    public abstract ArrayList<TripLightData> getAll();

    public abstract ArrayList<String> getForVehicle(String currentTripId);

    public abstract ArrayList<TripLightData> getByDateRange(long startTime, long endTime);

    public abstract ArrayList<TripWithVehicle> getForVehicleInRangeByStatus(String classification, long startTimeInclusive, long endTimeInclusive, int offset);

    public abstract ArrayList<TripWithVehicle> getByStatusForVehicle(int offset, String classification);

    public abstract TripWithVehicle getWithVehicle(String id);

    public abstract ArrayList<TripWithVehicle> getInRange(long startTimeMillis, long endTimeMillis);

    public abstract void deleteById(String tripId);

    public abstract int count();

    public abstract int countForVehicle(String classification);

    public abstract int countForVehicleInRange(String classification, long of, long at);

    public abstract long insert(TripEntity trip);

    public abstract List<Long> insertAll(ArrayList<TripEntity> trips);

    /**
     * trip must be non-null, and its id is read twice. The row is deleted first and the trip is inserted. Then
     * updateLastModified gets the same id and the wall-clock time in milliseconds since the epoch.
     */
    public void replaceTrip(TripEntity trip) {
        deleteById(trip.getId());
        insert(trip);
        updateLastModified(trip.getId(), System.currentTimeMillis());
    }

    public abstract void updateLastModified(String tripId, long updatedAt);
}
