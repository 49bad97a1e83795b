/*
 * Turns a period filter into a pair of epoch-millisecond bounds, and flattens a Trip into a
 * TripEntity row. Every bound is the start of a day in the device's default time zone, and each
 * end is the start of the day after the last included day. TripRepository uses getDateRange for
 * its filtered queries and toEntity before each insert. A filter with no range yields null, which
 * the repository treats as empty.
 */
package app.data;

import money.Money;

import com.braterel.obvivan.data.db.entities.TripEntity;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.PeriodFilter;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.Vehicle;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public final class TripMappers {
   // Today at the start of the day, in the default time zone
   private static DateTime today() {
      return new org.joda.time.LocalDate().toDateTimeAtStartOfDay();
   }

   // The UTC calendar day of millis, at the start of that day in the default time zone
   private static DateTime dateTimeFromMillis(long millis) {
      // A custom date stored at UTC midnight maps to the same calendar day in any device zone,
      // even where the local clock still shows the previous evening.
      return new org.joda.time.LocalDate(millis, org.joda.time.chrono.ISOChronology.getInstanceUTC()).toDateTimeAtStartOfDay();
   }

   // Returns the start and end millis of the filter's period, or null when it has no range
   public static final kotlin.Pair getDateRange(PeriodFilter filter) {
      boolean isToday = filter instanceof PeriodFilter.Today;
      kotlin.Pair range = null;
      if (isToday) {
         DateTime start = today();
         // Ranges are counted in local days, so a day that crosses a daylight-saving change spans
         // 23 or 25 hours rather than 24.
         BaseDateTime end = start.plusDays(1);
         range = new kotlin.Pair(start.getMillis(), end.getMillis());
      } else if (filter instanceof PeriodFilter.ThisWeek) {
         DateTime today = today();
         // withDayOfWeek(1) moves back to Monday of the ISO week and keeps the start-of-day time.
         // On a Thursday, the range runs from that Monday to the next Monday, 7 days later.
         DateTime start = today.withDayOfWeek(1);
         BaseDateTime end = start.plusDays(7);
         range = new kotlin.Pair(start.getMillis(), end.getMillis());
      } else if (filter instanceof PeriodFilter.ThisMonth) {
         // This is the first day of this month at the start of the day. The end is the first day
         // of next month, so a 30-day month spans exactly 30 days.
         DateTime start = today().dayOfMonth().withMinimumValue();
         BaseDateTime end = start.plusMonths(1);
         range = new kotlin.Pair(start.getMillis(), end.getMillis());
      } else if (filter instanceof PeriodFilter.LastDays7) {
         // Ending at the start of tomorrow and stepping back 7 days covers today plus the 6 days
         // before it.
         DateTime end = today().plusDays(1);
         BaseDateTime start = end.minusDays(7);
         range = new kotlin.Pair(start.getMillis(), end.getMillis());
      } else if (filter instanceof PeriodFilter.LastDays30) {
         DateTime end = today().plusDays(1);
         // This covers today plus the 29 days before it.
         BaseDateTime start = end.minusDays(30);
         range = new kotlin.Pair(start.getMillis(), end.getMillis());
      } else if (filter instanceof PeriodFilter.Custom) {
         PeriodFilter.Custom custom = (PeriodFilter.Custom)filter;
         // Both custom dates are taken as UTC calendar days. Adding one day to the end makes the
         // chosen end date included, so a single-day custom range still spans a whole day.
         range = new kotlin.Pair(dateTimeFromMillis(custom.getStartDate()).getMillis(), dateTimeFromMillis(custom.getEndDate()).plusDays(1).getMillis());
      }

      // PeriodFilter.All, and any filter not matched above, returns null.
      return range;
   }

   /**
    * Dates become epoch millis, the vehicle is kept only by its id, and each address is split into
    * country, city, region and address columns. The start and end addresses must be non-null, or
    * their getters throw here.
    */
   public static final TripEntity toEntity(Trip trip) {
      String id = trip.getId();
      String name = trip.getName();
      long startedAt = trip.getStartedAt().getMillis();
      long endedAt = trip.getEndedAt().getMillis();
      String purpose = trip.getPurpose();
      Classification classification = trip.getClassification();
      Source source = trip.getSource();
      String polyline = trip.getPolyline();
      Vehicle vehicle = trip.getVehicle();
      String vehicleId;
      // A trip with no vehicle stores a null vehicle id.
      if (vehicle != null) {
         vehicleId = vehicle.getId();
      } else {
         vehicleId = null;
      }

      // The constructor arguments are positional, and their order differs from the getter order
      // above: classification and source come after the addresses. Keep the order matching
      // TripEntity's constructor.
      String startCountry = trip.getStartAddress().getCountry();
      String startCity = trip.getStartAddress().getCity();
      String startRegion = trip.getStartAddress().getRegion();
      String startAddress = trip.getStartAddress().getAddress();
      String endCountry = trip.getEndAddress().getCountry();
      String endCity = trip.getEndAddress().getCity();
      String endRegion = trip.getEndAddress().getRegion();
      String endAddress = trip.getEndAddress().getAddress();
      String notes = trip.getNotes();
      int distance = trip.getDistance();
      Money parking = trip.getParking();
      Money tolls = trip.getTolls();
      Money reimbursementValue = trip.getReimbursementValue();
      long createdAt = trip.getCreatedAt();
      long updatedAt = trip.getUpdatedAt();
      boolean archived = trip.getArchived();
      // syncState and syncError are passed as null, their defaults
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
         archived
      );
   }
}
