package app.data.dao;

import com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity;

import java.util.ArrayList;

public abstract class CurrentTripLocationDao {

    public abstract ArrayList<CurrentTripLocationEntity> getByTripId(String tripId);

    public abstract void insertAll(ArrayList<CurrentTripLocationEntity> locations);

    public abstract long insert(CurrentTripLocationEntity entity);

    public abstract void deleteByTripId(String tripId);

    /**
     * Deletes before inserting so the new rows are not removed with the old ones.
     * CurrentTripLocationDaoImpl wraps both steps between database.beginTransaction() and j().
     */
    public void replaceForTrip(String tripId, ArrayList<CurrentTripLocationEntity> locations) {
        deleteByTripId(tripId);
        insertAll(locations);
    }
}
