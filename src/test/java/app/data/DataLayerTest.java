/*
 * Tests Room repositories (trips, vehicles, purposes and current-trip locations) against a real
 * on-disk database under Robolectric, plus settings that must survive a new repository instance.
 * Each test opens the database through open(), which builds it with the same migration chain as
 * the app and a file name unique to the test instance. The @After hook closes whatever open()
 * built. The migration test writes a version-5 file by hand at that same path before calling
 * open(), so Room upgrades it instead of creating a new one.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.database.migrations.Migrations;

import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.AutoClassification;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.CurrentTripLocation;
import com.braterel.obvivan.data.entities.PeriodFilter;
import com.braterel.obvivan.data.entities.Purpose;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.Vehicle;

import currency.CurrencyEntry;
import geo.PolylineEncoder;
import money.Money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * nanoTime makes the file name differ for each test instance, so no test reads rows another
     * test wrote.
     */
    private final String name = "test_" + System.nanoTime() + ".db";
    private Database database;

    // As AppComponent builds it; the DAOs assert they run off the main thread, where tests call them.
    private Database open() {
        // The chain runs 1→2 through 5→6, so any file stamped with a version from 1 to 5 is
        // upgraded step by step to the builder's version.
        database = Room.databaseBuilder(context, Database.class, name)
                .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                        Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
                .allowMainThreadQueries()
                .build();
        return database;
    }

    @After
    public void close() {
        // Null when a test never called open(), as the settings test does.
        if (database != null) database.close();
    }

    /**
     * Builds a ten-minute Business trip (end = start + 600_000 ms) with the same address at both
     * ends and created/updated times equal to start. The first Money is the parking amount the
     * test reads back, and the last argument is the archived flag, false.
     */
    private static Trip trip(String id, long start) {
        Address address = new Address("US", "Austin", "TX", "1 Main St");
        return new Trip(id, "Trip 1", new DateTime(start), new DateTime(start + 600_000), address, address, "_p~iF~ps|U",
                null, Classification.Business, Source.GPS, null, null, 12_000, new Money(300), new Money(150),
                new Money(600), start, start, false);
    }

    /**
     * Casts each element to Trip and keeps list order, so the assertions also check the order of
     * results.
     */
    private static List<String> ids(List<?> trips) {
        List<String> ids = new ArrayList<>();
        for (Object trip : trips) ids.add(((Trip) trip).getId());
        return ids;
    }

    @Test
    public void tripIsSavedReadReclassifiedAndDeleted() {
        TripRepository trips = new TripRepository(open());
        // A fixed epoch-millisecond time. The range query below runs from 1_699_999_999_999 to
        // 1_700_000_000_001, so the trip's start is inside it.
        long start = 1_700_000_000_000L;
        Trip trip = trip("t1", start);
        trips.saveTrip(trip, false);

        assertEquals(Arrays.asList("t1"), ids(trips.getTripsPage(Classification.Business, PeriodFilter.All.INSTANCE, 0)));
        assertEquals(new Money(300), trips.getTrip("t1").getParking());
        assertEquals(Arrays.asList("t1"), ids(trips.getTripsBetween(start - 1, start + 1)));
        assertEquals(1, trips.countTrips(Classification.Business, PeriodFilter.All.INSTANCE));
        assertEquals(1, trips.getTripCount());
        // page 1 starts at row 501, so a single trip is on page 0 only
        assertTrue(trips.getTripsPage(Classification.Business, PeriodFilter.All.INSTANCE, 1).isEmpty());

        trip.setClassification(Classification.Personal);
        // Saving the same id again replaces the row rather than adding one, which is why the
        // Business count falls to 0 instead of 1.
        trips.saveTrip(trip, false);
        assertEquals(Arrays.asList("t1"), ids(trips.getTripsPage(Classification.Personal, PeriodFilter.All.INSTANCE, 0)));
        assertEquals(0, trips.countTrips(Classification.Business, PeriodFilter.All.INSTANCE));

        // deleting a trip saves it archived
        trip.setArchived(true);
        trips.saveTrip(trip, false);
        // An archived trip is left out of both the page query and the count for its
        // classification.
        assertTrue(trips.getTripsPage(Classification.Personal, PeriodFilter.All.INSTANCE, 0).isEmpty());
        assertEquals(0, trips.countTrips(Classification.Personal, PeriodFilter.All.INSTANCE));
    }

    @Test
    public void vehicleSavedAsPrimaryIsTheOnlyPrimary() {
        VehicleRepository vehicles = new VehicleRepository(open());
        // Both vehicles arrive flagged primary; saving the second must clear the flag on the
        // first.
        Vehicle first = new Vehicle("v1", "Van", 2020, true, new ArrayList<>(), null, null, 1L, 1L, false);
        Vehicle second = new Vehicle("v2", "Car", 2022, true, new ArrayList<>(), null, null, 2L, 2L, false);
        vehicles.saveVehicle(first);
        // Taken before the second save, so the cleared vehicle's update time must be a current
        // epoch-millisecond time, not its original 1L.
        long beforeSecond = System.currentTimeMillis();
        vehicles.saveVehicle(second);

        List<Vehicle> all = vehicles.getAllVehicles();
        assertEquals(2, vehicles.countVehicles());
        // The test expects the newly saved primary vehicle first in the list.
        assertEquals("v2", all.get(0).getId());
        assertTrue(all.get(0).isPrimary());
        assertFalse(all.get(1).isPrimary());
        // the cleared vehicle's update time stays in epoch milliseconds
        assertTrue(all.get(1).getUpdatedAt() >= beforeSecond - 1000);
    }

    @Test
    public void purposesAreListedAddedRenamedAndArchived() {
        PurposeRepository purposes = new PurposeRepository(open());
        purposes.savePurposes(Arrays.asList(new Purpose("Meeting", Classification.Business, false, false),
                new Purpose("Gym", Classification.Personal, true, false)));
        purposes.savePurpose(new Purpose("Client", Classification.Business, true, false));
        // Meeting and Client are Business; Gym is Personal, so it is not counted.
        assertEquals(2, purposes.getPurposes(Classification.Business).size());
        // The stored name is "Client", so availability must be checked case-insensitively to
        // report lower-case "client" as taken.
        assertFalse(purposes.isNameAvailable(Classification.Business, "client"));

        Purpose renamed = purposes.renamePurpose("Customer", "Client", Classification.Business);
        renamed.setArchived(true);
        // Saving the renamed purpose with archived set stores it archived.
        purposes.savePurpose(renamed);

        List<?> business = purposes.getPurposes(Classification.Business);
        // The archived purpose is no longer listed. The comparison relies on Purpose equality over
        // its values, since a freshly built Meeting must equal the stored one.
        assertEquals(Arrays.asList(new Purpose("Meeting", Classification.Business, false, false)), business);
        assertEquals(2, purposes.countPurposes());
    }

    @Test
    public void currentTripLocationsAreStoredAndCleared() {
        TripLocationRepository locations = new TripLocationRepository(open());
        locations.saveLocations("t1", Arrays.asList(new CurrentTripLocation("t1", 30.1, -97.1, 150.0, 1L),
                new CurrentTripLocation("t1", 30.2, -97.2, 151.0, 2L)));
        // A row for another trip, so the deletion below can be shown to leave it alone.
        locations.insertLocation(new CurrentTripLocation("t2", 1.0, 2.0, 3.0, 3L));

        // Rows come back in the order they were saved, with every field intact.
        assertEquals(Arrays.asList(new CurrentTripLocation("t1", 30.1, -97.1, 150.0, 1L),
                new CurrentTripLocation("t1", 30.2, -97.2, 151.0, 2L)), locations.getLocations("t1"));
        locations.deleteLocations("t1");
        assertTrue(locations.getLocations("t1").isEmpty());
        // The delete is keyed by trip id, so t2's single row survives.
        assertEquals(1, locations.getLocations("t2").size());
    }

    @Test
    public void version5DatabaseOpensAsVersion6WithItsTrips() {
        // Raw SQLite, not Room, so the file holds exactly the version-5 schema below with no Room
        // metadata.
        SQLiteDatabase v5 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        v5.execSQL("CREATE TABLE `vehicles` (`id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `year` INTEGER, `is_primary` INTEGER NOT NULL, `odometer_reading` TEXT NOT NULL, `bluetooth_id` TEXT, `notes` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v5.execSQL("CREATE TABLE `purposes` (`name` TEXT NOT NULL, `classification` TEXT NOT NULL, `removable` INTEGER NOT NULL, PRIMARY KEY(`name`, `classification`))");
        v5.execSQL("CREATE TABLE `trips` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER NOT NULL, `purpose` TEXT, `polyline` TEXT, `start_country` TEXT, `start_city` TEXT, `start_region` TEXT, `start_address` TEXT, `end_country` TEXT, `end_city` TEXT, `end_region` TEXT, `end_address` TEXT, `classification` TEXT, `source` TEXT NOT NULL, `vehicle_id` TEXT, `notes` TEXT, `distance` INTEGER NOT NULL, `parking` INTEGER NOT NULL, `tolls` INTEGER NOT NULL, `reimbursement_value` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_state` INTEGER, `sync_error` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`vehicle_id`) REFERENCES `vehicles`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL)");
        v5.execSQL("CREATE TABLE `current_trip_locations` (`pk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `created_at` INTEGER NOT NULL)");
        // Fills only the required columns. The v5 trips table has no archived column, so the
        // migration must supply it.
        v5.execSQL("INSERT INTO trips (id, name, started_at, ended_at, classification, source, distance, parking, tolls, reimbursement_value, created_at, updated_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"old", "Imported", 1000L, 2000L, "Business", "Import", 5000, 0, 0, 250, 1000L, 1000L});
        // Room reads this user_version to pick MIGRATION_5_6 when open() runs.
        v5.setVersion(5);
        // Closed before Room opens the same file.
        v5.close();

        Trip trip = new TripRepository(open()).getTrip("old");
        // Version 6 shows the migration ran up to the builder's version.
        assertEquals(6, database.getOpenHelper().getReadableDatabase().getVersion());
        assertEquals(Source.Import, trip.getSource());
        // The row predates archiving, so after migration it reads back as not archived.
        assertFalse(trip.getArchived());
        assertEquals(new Money(250), trip.getReimbursementValue());
    }

    @Test
    public void settingsAreKeptAcrossInstances() {
        GeofencePrefs geofencePrefs = new GeofencePrefs(context);
        // The empty anonymous LocaleProvider uses only the interface's default methods.
        SettingsRepository settings = new SettingsRepository(context, geofencePrefs, new typesystem.LocaleProvider() {}, new PolylineEncoder(9));
        AutoClassification autoClassification = settings.getAutoClassification();
        // Changes the loaded object and writes it back with setAutoClassification, so the stored
        // value is the modified one.
        autoClassification.setEnabled(true);
        settings.setTheme(2);
        settings.setCurrency(new CurrencyEntry("EUR", "€"));
        settings.setMetricSystem(false);
        settings.setAutoClassification(autoClassification);

        // A second instance on the same context can only see these values if they were persisted,
        // not kept in memory.
        SettingsRepository again = new SettingsRepository(context, geofencePrefs, new typesystem.LocaleProvider() {}, new PolylineEncoder(9));
        assertEquals(2, again.getTheme());
        assertEquals(new CurrencyEntry("EUR", "€"), again.getCurrency());
        assertFalse(again.isMetricSystem());
        assertEquals(autoClassification, again.getAutoClassification());
    }
}
