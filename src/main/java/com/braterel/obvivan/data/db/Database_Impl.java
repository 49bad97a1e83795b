/*
 * Gives Room the database for the four mileage tables. createOpenHelper builds a delegate that
 * creates, drops and opens the tables. createInvalidationTracker names the same tables for change
 * tracking. Each DAO getter builds its implementation on first call and keeps it, and
 * clearAllTables empties all tables inside one transaction.
 */
package com.braterel.obvivan.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CurrentTripLocationDao;
import app.data.dao.CurrentTripLocationDaoImpl;
import app.data.dao.PurposeDao;
import app.data.dao.PurposeDaoImpl;
import app.data.dao.TripDao;
import app.data.dao.TripDaoImpl;
import app.data.dao.VehicleDao;
import app.data.dao.VehicleDao2;

/**
 * The database class Room.databaseBuilder looks up by name: creates the version 6 schema (the
 * tables as Migrations leaves them) and hands out one instance of each DAO.
 */
public final class Database_Impl extends Database {
    /**
     * Volatile, so the double-checked locking in the getters hands other threads a fully built
     * DAO.
     */
    private volatile TripDao tripDao;
    private volatile VehicleDao vehicleDao;
    private volatile PurposeDao purposeDao;
    private volatile CurrentTripLocationDao currentTripLocationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 6 is the schema version that RoomOpenHelper records in the file and compares against
        // on each open.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `year` INTEGER, `is_primary` INTEGER NOT NULL, `odometer_reading` TEXT NOT NULL, `bluetooth_id` TEXT, `notes` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `archived` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER NOT NULL, `purpose` TEXT, `polyline` TEXT, `start_country` TEXT, `start_city` TEXT, `start_region` TEXT, `start_address` TEXT, `end_country` TEXT, `end_city` TEXT, `end_region` TEXT, `end_address` TEXT, `classification` TEXT, `source` TEXT NOT NULL, `vehicle_id` TEXT, `notes` TEXT, `distance` INTEGER NOT NULL, `parking` INTEGER NOT NULL, `tolls` INTEGER NOT NULL, `reimbursement_value` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_state` INTEGER, `sync_error` TEXT, `archived` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`vehicle_id`) REFERENCES `vehicles`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL)");
                // The key is the name and classification together, so one name can exist once
                // under each classification.
                db.execSQL("CREATE TABLE IF NOT EXISTS `purposes` (`name` TEXT NOT NULL, `classification` TEXT NOT NULL, `removable` INTEGER NOT NULL, `archived` INTEGER NOT NULL, PRIMARY KEY(`name`, `classification`))");
                // trip_id has no foreign key, so these rows stay when a trip is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `current_trip_locations` (`pk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trip_id` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `created_at` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // trips is dropped before vehicles, the table it references; the other two tables
                // reference nothing.
                db.execSQL("DROP TABLE IF EXISTS `current_trip_locations`");
                db.execSQL("DROP TABLE IF EXISTS `purposes`");
                db.execSQL("DROP TABLE IF EXISTS `trips`");
                db.execSQL("DROP TABLE IF EXISTS `vehicles`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open connection in the base class's field before the tracker is set up
                // on it.
                mDatabase = db;
                // trips.vehicle_id is declared with ON DELETE SET NULL.
                db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Any schema on disk is reported valid here, so an open never fails on a table
                // mismatch.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, "mileage_tracker_v6"))
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables in createAllTables, or writes to a table will not
        // refresh queries that observe it.
        return new InvalidationTracker(this, "trips", "vehicles", "purposes", "current_trip_locations");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Inside one transaction, all four deletes apply together or none do.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `current_trip_locations`");
            db.execSQL("DELETE FROM `purposes`");
            // trips is emptied before vehicles, so the vehicle deletes find no trip rows to
            // update.
            db.execSQL("DELETE FROM `trips`");
            db.execSQL("DELETE FROM `vehicles`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public TripDao tripDao() {
        // The first check skips the lock once the DAO exists, and the second stops two threads
        // that both saw null from each building one.
        if (tripDao == null) {
            synchronized (this) {
                if (tripDao == null) {
                    tripDao = new TripDaoImpl(this);
                }
            }
        }
        return tripDao;
    }

    @Override
    public VehicleDao vehicleDao() {
        if (vehicleDao == null) {
            synchronized (this) {
                if (vehicleDao == null) {
                    // The vehicle DAO is a VehicleDao2 built on this database.
                    vehicleDao = new VehicleDao2(this);
                }
            }
        }
        return vehicleDao;
    }

    @Override
    public PurposeDao purposeDao() {
        if (purposeDao == null) {
            synchronized (this) {
                if (purposeDao == null) {
                    purposeDao = new PurposeDaoImpl(this);
                }
            }
        }
        return purposeDao;
    }

    @Override
    public CurrentTripLocationDao currentTripLocationDao() {
        if (currentTripLocationDao == null) {
            synchronized (this) {
                if (currentTripLocationDao == null) {
                    currentTripLocationDao = new CurrentTripLocationDaoImpl(this);
                }
            }
        }
        return currentTripLocationDao;
    }
}
