package app.data.dao;

import com.braterel.obvivan.data.db.entities.TripEntity;
import com.braterel.obvivan.data.db.entities.TripWithVehicle;

import java.util.ArrayList;

import j7.b_2;

public abstract class TripDao {

    public abstract ArrayList<TripWithVehicle> getAll();

    public abstract ArrayList<TripWithVehicle> getForVehicle(String vehicleId);

    public abstract ArrayList<TripWithVehicle> getByDateRange(long startTime, long endTime);

    public abstract ArrayList<TripWithVehicle> getForVehicleInRangeByStatus(String vehicleId, long startTimeInclusive, long endTimeInclusive, int status);

    public abstract ArrayList<TripWithVehicle> getByStatusForVehicle(int status, String vehicleId);

    public abstract TripWithVehicle getWithVehicle(String id);

    public abstract ArrayList<TripWithVehicle> getInRange(long startTimeMillis, long endTimeMillis);

    public abstract void deleteById(String tripId);

    public abstract int count();

    public abstract int countForVehicle(String vehicleId);

    public abstract int countForVehicleInRange(String vehicleId, long of, long at);

    public abstract long insert(TripEntity trip);

    public abstract b_2 insertAll(ArrayList<TripEntity> trips);

    /**
     * trip must be non-null, and its id is read twice. The row is deleted first. Then
     * updateLastModified gets the same id and the wall-clock time in milliseconds since the epoch.
     */
    public void replaceTrip(TripEntity trip) {
        deleteById(trip.getId());
        updateLastModified(trip.getId(), System.currentTimeMillis());
    }

    public abstract void updateLastModified(String tripId, long updatedAt);
}
