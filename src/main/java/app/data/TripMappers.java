package app.data;

import app.money.Money;
import app.typesystem.AppUtils;

import com.braterel.obvivan.data.db.entities.TripEntity;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.PeriodFilter;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.Vehicle;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

/**
 * Converts trips to database entities and period filters to millisecond ranges.
 */
public final class TripMappers {
   // Returns the start and end millis of the filter's period, or null when it has no range
   public static final kotlin.Pair getDateRange(PeriodFilter filter) {
      // Filters matched by none of the branches below, All included, leave the range null.
      boolean isToday = filter instanceof PeriodFilter.Today;
      kotlin.Pair range = null;
      if (isToday) {
         DateTime start = AppUtils.today();
         BaseDateTime end = start.B(1);
         // The first value is always the start and the second the end, which is the order
         // TripRepository passes them to the DAO.
         range = new kotlin.Pair(start.g(), end.g());
      } else if (filter instanceof PeriodFilter.ThisWeek) {
         DateTime today = AppUtils.today();
         // The week start is computed from today's own millis.
         DateTime start = today.E(today.i().f().C(1, today.g()));
         BaseDateTime end = start.B(7);
         range = new kotlin.Pair(start.g(), end.g());
      } else if (filter instanceof PeriodFilter.ThisMonth) {
         DateTime start = AppUtils.today().D();
         BaseDateTime end = start.C(1);
         range = new kotlin.Pair(start.g(), end.g());
      } else if (filter instanceof PeriodFilter.LastDays7) {
         // Both LastDays filters take their end from the same expression as the Today range and
         // count back from it, 7 or 30 units.
         DateTime end = AppUtils.today().B(1);
         BaseDateTime start = end.x(7);
         range = new kotlin.Pair(start.g(), end.g());
      } else if (filter instanceof PeriodFilter.LastDays30) {
         DateTime end = AppUtils.today().B(1);
         BaseDateTime start = end.x(30);
         range = new kotlin.Pair(start.g(), end.g());
      } else if (filter instanceof PeriodFilter.Custom) {
         PeriodFilter.Custom custom = (PeriodFilter.Custom)filter;
         // The custom start date is used as given; only the end date goes through B(1), as the
         // Today end does.
         range = new kotlin.Pair(AppUtils.dateTimeFromMillis(custom.getStartDate()).g(), AppUtils.dateTimeFromMillis(custom.getEndDate()).B(1).g());
      }

      return range;
   }

   public static final TripEntity toEntity(Trip trip) {
      String id = trip.getId();
      String name = trip.getName();
      long startedAt = trip.getStartedAt().g();
      long endedAt = trip.getEndedAt().g();
      String purpose = trip.getPurpose();
      Classification classification = trip.getClassification();
      Source source = trip.getSource();
      String polyline = trip.getPolyline();
      Vehicle vehicle = trip.getVehicle();
      String vehicleId;
      // A trip without a vehicle is stored with a null vehicle id.
      if (vehicle != null) {
         vehicleId = vehicle.getId();
      } else {
         vehicleId = null;
      }

      String startCountry = trip.getStartAddress().getCountry();
      String startCity = trip.getStartAddress().getCity();
      String startRegion = trip.getStartAddress().getRegion();
      String startAddress = trip.getStartAddress().getAddress();
      String endCountry = trip.getEndAddress().getCountry();
      String endCity = trip.getEndAddress().getCity();
      String endRegion = trip.getEndAddress().getRegion();
      String endAddress = trip.getEndAddress().getAddress();
      String notes = trip.getNotes();
      // The distance is stored as an int, as the Trip getter returns it.
      int distance = trip.getDistance();
      Money parking = trip.getParking();
      Money tolls = trip.getTolls();
      Money reimbursementValue = trip.getReimbursementValue();
      long createdAt = trip.getCreatedAt();
      long updatedAt = trip.getUpdatedAt();
      boolean archived = trip.getArchived();
      // 50331648 marks the two null arguments as defaulted
      return new TripEntity(
         id,
         name,
         startedAt,
         endedAt,
         purpose,
         polyline,
         startCountry,
         startCity,
         startRegion,
         startAddress,
         endCountry,
         endCity,
         endRegion,
         endAddress,
         classification,
         source,
         vehicleId,
         notes,
         distance,
         parking,
         tolls,
         reimbursementValue,
         createdAt,
         updatedAt,
         null,
         null,
         archived,
         50331648,
         null
      );
   }
}
