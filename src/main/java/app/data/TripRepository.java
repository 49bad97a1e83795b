/*
 * Connects the domain Trip model to database storage. Writes turn each Trip into a TripEntity with
 * TripMappers.toEntity and insert it through the dao taken from Database. Reads take
 * TripWithVehicle rows and rebuild Trip objects with toTrip, attaching a Vehicle when one is
 * joined. Filtered reads and counts first turn the PeriodFilter into millisecond bounds with
 * TripMappers.getDateRange. PeriodFilter.All uses the unbounded queries, and a filter with no
 * range returns 0 or an empty list without querying.
 */
package app.data;

import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.data.db.entities.TripEntity;
import com.braterel.obvivan.data.db.entities.TripLightData;
import com.braterel.obvivan.data.db.entities.TripWithVehicle;
import com.braterel.obvivan.data.db.entities.VehicleEntity;
import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.PeriodFilter;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.Vehicle;

import app.data.dao.TripDao;
import util.VehicleMapper;
import app.repository.TripStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public final class TripRepository implements TripStore, dao.TripDao {
   /**
    * Taken once from the database in the constructor and used by every method.
    */
   public final TripDao tripDao;

   public TripRepository(Database database) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database, "database");
      this.tripDao = database.tripDao();
   }

   /**
    * The inverse of TripMappers.toEntity. Millis become a DateTime in the default time zone, the
    * flat address columns are regrouped into two Address objects, and the vehicle is mapped only
    * when the join found one. Every field is read through getTripEntity, so a null entity throws.
    */
   public static Trip toTrip(TripWithVehicle tripWithVehicle) {
      String id = tripWithVehicle.getTripEntity().getId();
      String name = tripWithVehicle.getTripEntity().getName();
      DateTime startedAt = new DateTime(tripWithVehicle.getTripEntity().getStartedAt());
      DateTime endedAt = new DateTime(tripWithVehicle.getTripEntity().getEndedAt());
      Address startAddress = new Address(tripWithVehicle.getTripEntity().getStartCountry(), tripWithVehicle.getTripEntity().getStartCity(), tripWithVehicle.getTripEntity().getStartRegion(), tripWithVehicle.getTripEntity().getStartAddress());
      Address endAddress = new Address(tripWithVehicle.getTripEntity().getEndCountry(), tripWithVehicle.getTripEntity().getEndCity(), tripWithVehicle.getTripEntity().getEndRegion(), tripWithVehicle.getTripEntity().getEndAddress());
      String polyline = tripWithVehicle.getTripEntity().getPolyline();
      String purpose = tripWithVehicle.getTripEntity().getPurpose();
      Classification classification = tripWithVehicle.getTripEntity().getClassification();
      Source source = tripWithVehicle.getTripEntity().getSource();
      VehicleEntity vehicleEntity = tripWithVehicle.getVehicleEntity();
      Vehicle vehicle;
      if (vehicleEntity != null) {
         vehicle = VehicleMapper.toVehicle(vehicleEntity);
      } else {
         vehicle = null;
      }

      return new Trip(id, name, startedAt, endedAt, startAddress, endAddress, polyline, purpose, classification, source, vehicle, tripWithVehicle.getTripEntity().getNotes(), tripWithVehicle.getTripEntity().getDistance(), tripWithVehicle.getTripEntity().getParking(), tripWithVehicle.getTripEntity().getTolls(), tripWithVehicle.getTripEntity().getReimbursementValue(), tripWithVehicle.getTripEntity().getCreatedAt(), tripWithVehicle.getTripEntity().getUpdatedAt(), tripWithVehicle.getTripEntity().getArchived());
   }

   @Override
   public final long addTrip(Trip trip) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trip, "trip");
      TripEntity entity = TripMappers.toEntity(trip);
      return this.tripDao.insert(entity);
   }

   @Override
   public final int countTrips(Classification classification, PeriodFilter periodFilter) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(classification, "classification");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(periodFilter, "periodFilter");
      int count;
      if (periodFilter.equals(PeriodFilter.All.INSTANCE)) {
         // The classification is passed by its enum name, so renaming a constant changes which
         // stored rows match.
         count = this.tripDao.countForVehicle(classification.name());
      } else {
         kotlin.Pair range = TripMappers.getDateRange(periodFilter);
         if (range != null) {
            count = this.tripDao.countForVehicleInRange(classification.name(), ((Number)range.getFirst()).longValue(), ((Number)range.getSecond()).longValue());
         } else {
            // A filter with no range counts as 0 without touching the database.
            count = 0;
         }
      }

      return count;
   }

   @Override
   public final List<String> getTripIds(String vehicleId) {
      // A missing vehicle id is looked up as the literal text "null"
      String key;
      if (vehicleId == null) {
         key = "null";
      } else {
         key = vehicleId;
      }

      return this.tripDao.getForVehicle(key);
   }

   @Override
   public final ArrayList getTripsBetween(long start, long end) {
      // Logs the raw bounds at debug level before the query runs.
      StringBuilder message = new StringBuilder("s = ");
      message.append(start);
      message.append(", e = ");
      message.append(end);
      timber.log.Timber.Forest.d(message.toString());
      Iterable entities = (Iterable)this.tripDao.getInRange(start, end);
      // Presized from the row count when the dao result is a Collection, and from 10 otherwise.
      ArrayList trips = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entities, 10));
      Iterator iterator = entities.iterator();

      while(iterator.hasNext()) {
         trips.add(toTrip((TripWithVehicle)iterator.next()));
      }

      return trips;
   }

   @Override
   public final int getTripsCount() {
      // Gives the same result as getTripCount; both end at tripDao.count().
      return getTripCount();
   }

   @Override
   public final List insertAll(ArrayList trips) {
      // Delegates to insertTrips, which maps each trip before a single dao call.
      return insertTrips(trips);
   }

   @Override
   public final int getTripCount() {
      return this.tripDao.count();
   }

   @Override
   public final Trip getTrip(String tripId) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tripId, "tripId");
      TripWithVehicle tripWithVehicle = this.tripDao.getWithVehicle(tripId);
      Trip trip;
      // When no row has this id, the trip is returned as null rather than raising an error.
      if (tripWithVehicle != null) {
         trip = toTrip(tripWithVehicle);
      } else {
         trip = null;
      }

      return trip;
   }

   @Override
   public final List<TripLightData> getTripsLight(PeriodFilter periodFilter) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(periodFilter, "periodFilter");
      List result;
      if (periodFilter.equals(PeriodFilter.All.INSTANCE)) {
         // Rows are returned as the dao gives them, with no mapping to Trip.
         result = this.tripDao.getAll();
      } else {
         kotlin.Pair range = TripMappers.getDateRange(periodFilter);
         if (range != null) {
            result = this.tripDao.getByDateRange(((Number)range.getFirst()).longValue(), ((Number)range.getSecond()).longValue());
         } else {
            result = kotlin.collections.EmptyList.INSTANCE;
         }
      }

      return result;
   }

   @Override
   public final List getTripsPage(Classification classification, PeriodFilter periodFilter, int page) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(classification, "classification");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(periodFilter, "periodFilter");
      List result;
      if (periodFilter.equals(PeriodFilter.All.INSTANCE)) {
         // page * 500 is the first argument here but the last in the ranged query below. For
         // example, page 2 passes 1000 to either query.
         Iterable entities = (Iterable)this.tripDao.getByStatusForVehicle(page * 500, classification.name());
         ArrayList trips = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entities, 10));
         result = trips;
         Iterator iterator = entities.iterator();

         while(iterator.hasNext()) {
            trips.add(toTrip((TripWithVehicle)iterator.next()));
         }
      } else {
         kotlin.Pair range = TripMappers.getDateRange(periodFilter);
         if (range != null) {
            Iterable entities = (Iterable)this.tripDao.getForVehicleInRangeByStatus(classification.name(), ((Number)range.getFirst()).longValue(), ((Number)range.getSecond()).longValue(), page * 500);
            ArrayList trips = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entities, 10));
            result = trips;
            Iterator iterator = entities.iterator();

            while(iterator.hasNext()) {
               trips.add(toTrip((TripWithVehicle)iterator.next()));
            }
         } else {
            // A filter with no range gives an empty page without running a query.
            result = kotlin.collections.EmptyList.INSTANCE;
         }
      }

      return result;
   }

   @Override
   public final List insertTrips(ArrayList trips) {
      ArrayList entities = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(trips, 10));
      Iterator iterator = trips.iterator();

      while(iterator.hasNext()) {
         // Each trip is mapped in input order before the single insertAll call.
         entities.add(TripMappers.toEntity((Trip)iterator.next()));
      }

      return this.tripDao.insertAll(entities);
   }

   @Override
   public final long saveTrip(Trip trip, boolean sync) {
      // Follows the same path as addTrip: map the trip to an entity, then insert it.
      TripEntity entity = TripMappers.toEntity(trip);
      // INSERT OR REPLACE writes the whole row, so the trip keeps its archived flag as given.
      return this.tripDao.insert(entity);
   }
}
