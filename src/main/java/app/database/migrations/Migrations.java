/*
 * Holds the Room schema migrations that move the database from version 1 to version 6, with one
 * Migration subclass per step, each exposed as a public constant. Most steps reshape trips, and
 * the last step also reshapes vehicles and purposes. They do this by creating a _tmp table with
 * the new columns, copying rows with INSERT ... SELECT, dropping the old table and renaming the
 * copy. The 2 to 3 step only rewrites reimbursement_value in place. The 3 to 4 step also reads
 * each trip's location rows through cursors and stores them as an encoded polyline before clearing
 * the location table.
 */
package app.database.migrations;

import geo.PolylineEncoder;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.braterel.obvivan.data.entities.PointData;

import java.util.ArrayList;
import java.util.List;

public final class Migrations {

    /**
     * Each constant covers one version step, so a database at version 1 needs all five, applied in
     * order, to reach version 6.
     */
    public static final Migration MIGRATION_1_2 = new Migration1To2();
    public static final Migration MIGRATION_2_3 = new Migration2To3();
    public static final Migration MIGRATION_3_4 = new Migration3To4();
    public static final Migration MIGRATION_4_5 = new Migration4To5();
    public static final Migration MIGRATION_5_6 = new Migration5To6();


    private static final class Migration1To2 extends Migration {

        public Migration1To2() {
            // The two numbers are the start and end schema versions this step is matched against.
            super(1, 2);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // purposes is keyed on the pair of name and classification, so one name may appear
            // once per classification.
            database.execSQL("CREATE TABLE `purposes` (`name` TEXT NOT NULL, `classification` TEXT NOT NULL, `removable` INTEGER NOT NULL, PRIMARY KEY(`name`, `classification`))");

            database.execSQL("CREATE TABLE `vehicles` (`id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `year` INTEGER, `is_primary` INTEGER NOT NULL, `odometer_reading` TEXT NOT NULL, `bluetooth_id` TEXT, `notes` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");

            // SQLite's ALTER TABLE cannot add a foreign key to an existing table, so trips is
            // rebuilt: the new shape is created as trips_tmp, filled from the old table, then
            // swapped in by the drop and rename below. ON DELETE SET NULL clears a trip's
            // vehicle_id when its vehicle row is deleted.
            database.execSQL("CREATE TABLE `trips_tmp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER NOT NULL, `purpose` TEXT, `start_country` TEXT, `start_city` TEXT, `start_region` TEXT, `start_address` TEXT, `end_country` TEXT, `end_city` TEXT, `end_region` TEXT, `end_address` TEXT,  `classification` TEXT, `vehicle_id` TEXT, `notes` TEXT, `distance` INTEGER NOT NULL, `parking` INTEGER NOT NULL, `tolls` INTEGER NOT NULL, `reimbursement_value` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_state` INTEGER, `sync_error` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`vehicle_id`) REFERENCES `vehicles`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
            // The old single location names become start_address and end_address, while country,
            // city and region start as null. vehicle_id is not listed, so every copied trip has
            // none. round() turns a distance of 12.6 into 13.0, which the INTEGER column stores as
            // 13.
            database.execSQL("INSERT INTO `trips_tmp` (`id`, `name`, `started_at`, `ended_at`, `purpose`, `start_country`, `start_city`, `start_region`, `start_address`, `end_country`, `end_city`, `end_region`, `end_address`, `classification`, `notes`, `distance`, `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error`) SELECT `id`, `name`, `started_at`, `ended_at`, `purpose`, null, null, null, `start_location_name`, null, null, null, `end_location_name`, `classification`, `notes`, round(`distance`), `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error` FROM `trips`");
            // The drop must come after the copy or the rows would be lost; the rename then gives
            // the rebuilt table the name the rest of the schema uses.
            database.execSQL("DROP TABLE trips");
            database.execSQL("ALTER TABLE trips_tmp RENAME TO trips");
        }

    }

    private static final class Migration2To3 extends Migration {

        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Backfills trips whose reimbursement was never set but that had costs: parking 300
            // and tolls 150 with reimbursement_value 0 becomes 450. Trips with a nonzero
            // reimbursement, or with both costs at zero, are left as they are.
            database.execSQL("UPDATE trips SET reimbursement_value = (parking + tolls) " +
                    "WHERE reimbursement_value = 0 AND (parking != 0 OR tolls != 0)");
        }

    }

    private static final class Migration3To4 extends Migration {

        public Migration3To4() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The location table keeps its rows under the new name, and the polyline loop below
            // reads them from there before they are cleared.
            database.execSQL("ALTER TABLE document_locations RENAME TO current_trip_locations");

            // Same rebuild as in the first step, adding a nullable polyline column after purpose;
            // the copy fills it with null and the loop below fills it per trip.
            database.execSQL("CREATE TABLE `trips_tmp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER NOT NULL, `purpose` TEXT, `polyline` TEXT, `start_country` TEXT, `start_city` TEXT, `start_region` TEXT, `start_address` TEXT, `end_country` TEXT, `end_city` TEXT, `end_region` TEXT, `end_address` TEXT,  `classification` TEXT, `vehicle_id` TEXT, `notes` TEXT, `distance` INTEGER NOT NULL, `parking` INTEGER NOT NULL, `tolls` INTEGER NOT NULL, `reimbursement_value` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_state` INTEGER, `sync_error` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`vehicle_id`) REFERENCES `vehicles`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
            // Unlike the first step, vehicle_id is now carried over.
            database.execSQL("INSERT INTO `trips_tmp` (`id`, `name`, `started_at`, `ended_at`, `purpose`, `polyline`, `start_country`, `start_city`, `start_region`, `start_address`, `end_country`, `end_city`, `end_region`, `end_address`, `classification`, `vehicle_id`, `notes`, `distance`, `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error`) SELECT `id`, `name`, `started_at`, `ended_at`, `purpose`, null, `start_country`, `start_city`, `start_region`, `start_address`, `end_country`, `end_city`, `end_region`, `end_address`, `classification`, `vehicle_id`, `notes`, round(`distance`), `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error` FROM `trips`");
            database.execSQL("DROP TABLE trips");
            database.execSQL("ALTER TABLE trips_tmp RENAME TO trips");

            // Encode each trip's recorded locations into its polyline column.
            Cursor tripCursor = database.query("SELECT id FROM trips");
            // Only trip ids come from this cursor; each UPDATE changes just the polyline column,
            // not the ids being walked.
            while (tripCursor.moveToNext()) {
                String tripId = tripCursor.getString(0);
                List<PointData> points = new ArrayList<>();
                // Ordering by created_at puts the points in recording order, which the encoded
                // polyline follows. A trip with no location rows yields an empty list that is
                // still encoded and written.
                Cursor locationCursor = database.query("SELECT latitude, longitude FROM current_trip_locations WHERE trip_id = ? ORDER BY created_at", new Object[]{tripId});
                while (locationCursor.moveToNext()) {
                    // Column 0 is latitude and column 1 is longitude, matching the select list.
                    points.add(new PointData(locationCursor.getDouble(0), locationCursor.getDouble(1)));
                }
                // Closed on each pass, since a new location cursor is opened for every trip.
                locationCursor.close();
                database.execSQL("UPDATE trips SET polyline = ? WHERE id = ?", new Object[]{PolylineEncoder.encode(points), tripId});
            }
            tripCursor.close();

            // Runs only after every trip has its polyline, because the location rows are its only
            // source; after this the routes exist only in trips.polyline.
            database.execSQL("DELETE FROM current_trip_locations");
        }

    }

    private static final class Migration4To5 extends Migration {

        public Migration4To5() {
            super(4, 5);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Takes parking and tolls back out of every trip's reimbursement: 450 with parking 300
            // and tolls 150 becomes 0, and 100 with parking 300 and tolls 0 becomes -200. It runs
            // on the old table before the copy, so the rebuilt table receives the reduced values.
            database.execSQL("UPDATE trips SET reimbursement_value = reimbursement_value - parking - tolls");

            // The new source column is NOT NULL with no default, so the copy must supply a value
            // for every row.
            database.execSQL("CREATE TABLE `trips_tmp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER NOT NULL, `purpose` TEXT, `polyline` TEXT, `start_country` TEXT, `start_city` TEXT, `start_region` TEXT, `start_address` TEXT, `end_country` TEXT, `end_city` TEXT, `end_region` TEXT, `end_address` TEXT, `classification` TEXT, `source` TEXT NOT NULL, `vehicle_id` TEXT, `notes` TEXT, `distance` INTEGER NOT NULL, `parking` INTEGER NOT NULL, `tolls` INTEGER NOT NULL, `reimbursement_value` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_state` INTEGER, `sync_error` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`vehicle_id`) REFERENCES `vehicles`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL)");
            // Every trip present before this step is marked with source 'GPS'.
            database.execSQL("INSERT INTO `trips_tmp` (`id`, `name`, `started_at`, `ended_at`, `purpose`, `polyline`, `start_country`, `start_city`, `start_region`, `start_address`, `end_country`, `end_city`, `end_region`, `end_address`, `classification`, `source`, `vehicle_id`, `notes`, `distance`, `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error`) SELECT `id`, `name`, `started_at`, `ended_at`, `purpose`, `polyline`, `start_country`, `start_city`, `start_region`, `start_address`, `end_country`, `end_city`, `end_region`, `end_address`, `classification`, 'GPS', `vehicle_id`, `notes`, `distance`, `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error` FROM `trips`");
            database.execSQL("DROP TABLE trips");
            database.execSQL("ALTER TABLE trips_tmp RENAME TO trips");
        }

    }

    private static final class Migration5To6 extends Migration {

        public Migration5To6() {
            super(5, 6);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This adds a NOT NULL archived column and keeps each trip's source. SQLite's INTEGER
            // affinity stores the literal '0' in the copy as integer 0 for every existing trip.
            database.execSQL("CREATE TABLE `trips_tmp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER NOT NULL, `purpose` TEXT, `polyline` TEXT, `start_country` TEXT, `start_city` TEXT, `start_region` TEXT, `start_address` TEXT, `end_country` TEXT, `end_city` TEXT, `end_region` TEXT, `end_address` TEXT, `classification` TEXT, `source` TEXT NOT NULL, `vehicle_id` TEXT, `notes` TEXT, `distance` INTEGER NOT NULL, `parking` INTEGER NOT NULL, `tolls` INTEGER NOT NULL, `reimbursement_value` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_state` INTEGER, `sync_error` TEXT, `archived` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`vehicle_id`) REFERENCES `vehicles`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL)");
            database.execSQL("INSERT INTO `trips_tmp` (`id`, `name`, `started_at`, `ended_at`, `purpose`, `polyline`, `start_country`, `start_city`, `start_region`, `start_address`, `end_country`, `end_city`, `end_region`, `end_address`, `classification`, `source`, `vehicle_id`, `notes`, `distance`, `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error`, `archived`) SELECT `id`, `name`, `started_at`, `ended_at`, `purpose`, `polyline`, `start_country`, `start_city`, `start_region`, `start_address`, `end_country`, `end_city`, `end_region`, `end_address`, `classification`, `source`, `vehicle_id`, `notes`, `distance`, `parking`, `tolls`, `reimbursement_value`, `created_at`, `updated_at`, `sync_state`, `sync_error`, '0' FROM `trips`");
            database.execSQL("DROP TABLE trips");
            database.execSQL("ALTER TABLE trips_tmp RENAME TO trips");

            // vehicles keeps its columns and primary key, and archived is appended and copied as 0
            // for every existing vehicle.
            database.execSQL("CREATE TABLE `vehicles_tmp` (`id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `year` INTEGER, `is_primary` INTEGER NOT NULL, `odometer_reading` TEXT NOT NULL, `bluetooth_id` TEXT, `notes` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `archived` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("INSERT INTO `vehicles_tmp` (`id`, `nickname`, `year`, `is_primary`, `odometer_reading`, `bluetooth_id`, `notes`, `created_at`, `updated_at`, `archived`) SELECT `id`, `nickname`, `year`, `is_primary`, `odometer_reading`, `bluetooth_id`, `notes`, `created_at`, `updated_at`, '0' FROM `vehicles`");
            database.execSQL("DROP TABLE vehicles");
            database.execSQL("ALTER TABLE vehicles_tmp RENAME TO vehicles");

            // purposes keeps its composite key of name and classification, so rows copy across one
            // for one, each starting unarchived.
            database.execSQL("CREATE TABLE `purposes_tmp` (`name` TEXT NOT NULL, `classification` TEXT NOT NULL, `removable` INTEGER NOT NULL, `archived` INTEGER NOT NULL, PRIMARY KEY(`name`, `classification`))");
            database.execSQL("INSERT INTO `purposes_tmp` (`name`, `classification`, `removable`, `archived`) SELECT `name`, `classification`, `removable`, '0' FROM `purposes`");
            database.execSQL("DROP TABLE purposes");
            database.execSQL("ALTER TABLE purposes_tmp RENAME TO purposes");
        }

    }

}
