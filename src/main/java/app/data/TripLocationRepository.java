/*
 * Stores and loads the location fixes recorded for a trip through the DAO taken from the Database,
 * converting each CurrentTripLocationEntity to a CurrentTripLocation and back. getTripLocations
 * and loadCursorMap both end in getLocations, so every read returns the same mapped list. Writes
 * either replace a trip's rows in one DAO call or add a single fix, and new entities always carry
 * primary key 0.
 */
package app.data;

import app.data.dao.CurrentTripLocationDao;

import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity;
import com.braterel.obvivan.data.entities.CurrentTripLocation;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TripLocationRepository {
    public final CurrentTripLocationDao dao;

    public TripLocationRepository(Database database) {
        Intrinsics.checkNotNullParameter(database, "database");
        dao = database.currentTripLocationDao();
    }

    /**
     * Returns the trip's fixes in DAO order as a new ArrayList, empty when the trip has none.
     */
    public final ArrayList getLocations(String tripId) {
        Intrinsics.checkNotNullParameter(tripId, "tripId");
        Iterable<CurrentTripLocationEntity> byTripId = dao.getByTripId(tripId);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(byTripId, 10));
        for (CurrentTripLocationEntity entity : byTripId) {
            // Throws if the DAO yields a null element.
            Intrinsics.checkNotNullParameter(entity, "<this>");
            CurrentTripLocation currentTripLocation = new CurrentTripLocation(
                entity.getTripId(), entity.getLatitude(),
                entity.getLongitude(), entity.getAltitude(),
                entity.getCreatedAt()
            );

            arrayList.add(currentTripLocation);
        }

        return arrayList;
    }

    public final void deleteLocations(String str) {
        Intrinsics.checkNotNullParameter(str, "tripId");
        dao.deleteByTripId(str);
    }

    public final void saveLocations(String str, List<CurrentTripLocation> list) {
        Intrinsics.checkNotNullParameter(str, "tripId");
        Iterable<CurrentTripLocation> iterable = list;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (CurrentTripLocation tripLocation : iterable) {
            arrayList.add(toTripLocationEntity(tripLocation));
        }
        // Each entity keeps the tripId of its own CurrentTripLocation; str is passed only to
        // replaceForTrip, which receives the whole list in one call.
        dao.replaceForTrip(str, arrayList);
    }

    public final long insertLocation(CurrentTripLocation currentTripLocation) {
        CurrentTripLocationEntity tripLocationEntity = toTripLocationEntity(currentTripLocation);
        // Returns whatever the DAO's insert returns for the new row.
        return dao.insert(tripLocationEntity);
    }

    // A new row: pk 0 lets the database assign it.
    private static CurrentTripLocationEntity toTripLocationEntity(CurrentTripLocation location) {
        return new CurrentTripLocationEntity(0, location.getTripId(), location.getLatitude(),
                location.getLongitude(), location.getAltitude(), location.getCreatedAt());
    }

    /** The trip's stored fixes in saved order (route reduction and lost-trip rebuild read them). */
    @SuppressWarnings("unchecked")
    public final List<CurrentTripLocation> getTripLocations(String tripId) {
        // The raw ArrayList from getLocations is returned as the typed list; this is what the
        // unchecked suppression covers.
        return getLocations(tripId);
    }

    /** The same fixes, read by the trip save to encode the polyline. */
    public final List<CurrentTripLocation> loadCursorMap(String tripId) {
        return getTripLocations(tripId);
    }
}
