/*
 * Reads and writes trip rows in a Room database. Writes go through an insert-or-replace adapter
 * and two shared statements, each acquired, bound, executed inside a transaction and released.
 * Reads build a RoomSQLiteQuery, run it and map each cursor row field by field into TripEntity or
 * TripLightData. Queries returning TripWithVehicle make two passes over their cursor: the first
 * gathers vehicle ids, loadVehicles fetches those vehicles with a second query, and the second
 * pairs each trip with its vehicle, all inside one transaction. Money columns hold a nullable long
 * amount, Classification and Source are stored by enum name, and every query and write method
 * except replaceTrip first asserts it is off the main thread.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.network.OdometerValueConverter;

import util.ResourceCloser;

import com.braterel.obvivan.data.db.entities.TripEntity;
import com.braterel.obvivan.data.db.entities.TripLightData;
import com.braterel.obvivan.data.db.entities.TripWithVehicle;
import com.braterel.obvivan.data.db.entities.VehicleEntity;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Source;

import money.Money;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete TripDao that answers each abstract query here with hand-bound SQL. replaceTrip is the
 * one method that hands its work to the TripDao superclass, wrapping it in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class TripDaoImpl extends TripDao {
    // Database that every statement, query and transaction in this class runs against. The
    // insertion adapter and both shared statements are bound to this same instance in the
    // constructor.
    public final RoomDatabase database;

    // Insert-or-replace writer for TripEntity rows, built in the constructor. As a shared
    // statement it keeps one compiled INSERT that insert and insertAll reuse.
    public final EntityInsertionAdapter insertionAdapter;

    // Shared UPDATE used by updateLastModified. Its two placeholders take updated_at then id, and
    // its SQL also sets archived to '1'.
    public final ArchiveTripStatement archiveTripStatement;

    // Shared DELETE on current_trip_locations used by deleteById, with one placeholder for the
    // trip id.
    public final DeleteLocationsStatement deleteLocationsStatement;

    // Converts a nullable stored long amount back into Money when reading the parking, tolls and
    // reimbursement_value columns in every row mapper here.
    public final ResourceCloser moneyConverter = new ResourceCloser();

    public final OdometerValueConverter listConverter = new OdometerValueConverter();

    // Builds the insertion adapter and the shared statements once against __db, so later calls
    // only acquire, bind and run them.
    public TripDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // The anonymous adapter pairs the INSERT text with a bind method that maps one TripEntity
        // onto its 27 placeholders. Both insert and insertAll run through it.
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The column list and the 27 placeholders must stay in the same order as the bind
                // indices below: 1 is id, 15 classification, 20 to 22 the three Money amounts, 27
                // archived. With INSERT OR REPLACE, a new row that clashes with an existing unique
                // or primary key deletes the old row instead of failing.
                return "INSERT OR REPLACE INTO `trips` (`id`,`name`,`started_at`,`ended_at`,`purpose`,`polyline`,`start_country`,`start_city`,`start_region`,`start_address`,`end_country`,`end_city`,`end_region`,`end_address`,`classification`,`source`,`vehicle_id`,`notes`,`distance`,`parking`,`tolls`,`reimbursement_value`,`created_at`,`updated_at`,`sync_state`,`sync_error`,`archived`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity with a fresh or reused statement. Every placeholder from 1 to
            // 27 is bound on each call, so no value left over from a previous trip can leak into
            // the next row.
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                // Each nullable reference field is bound as NULL when absent, since bindString and
                // bindLong need a real value. Primitive fields such as startedAt, endedAt,
                // distance, createdAt and updatedAt are bound directly.
                final TripEntity entity = (TripEntity) o;
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // startedAt and endedAt go in as plain longs. The range queries compare these
                // columns with their bound start_time and end_time, so both sides must use the
                // same time unit.
                statement.bindLong(3, entity.getStartedAt());
                statement.bindLong(4, entity.getEndedAt());
                if (entity.getPurpose() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPurpose());
                }
                if (entity.getPolyline() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPolyline());
                }
                if (entity.getStartCountry() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getStartCountry());
                }
                if (entity.getStartCity() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getStartCity());
                }
                if (entity.getStartRegion() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStartRegion());
                }
                if (entity.getStartAddress() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getStartAddress());
                }
                if (entity.getEndCountry() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getEndCountry());
                }
                if (entity.getEndCity() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getEndCity());
                }
                if (entity.getEndRegion() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getEndRegion());
                }
                if (entity.getEndAddress() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getEndAddress());
                }
                // Classification is stored as its enum constant name, and the readers turn it back
                // with valueOf. Renaming a constant changes what is written and makes older rows
                // unreadable.
                final Classification _tmpClassification = entity.getClassification();
                final String _tmp = _tmpClassification != null ? _tmpClassification.name() : null;
                if (_tmp == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp);
                }
                // Source uses the same name-based storage as classification, written into column
                // 16.
                final Source _tmpSource = entity.getSource();
                final String _tmp_1 = _tmpSource != null ? _tmpSource.name() : null;
                if (_tmp_1 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_1);
                }
                if (entity.getVehicleId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getVehicleId());
                }
                if (entity.getNotes() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getNotes());
                }
                statement.bindLong(19, entity.getDistance());
                // Only the amount of each Money is stored. A null Money and a Money whose amount
                // is null both become NULL, and reading back goes through moneyConverter.toMoney.
                final Money _tmpParking = entity.getParking();
                final Long _tmp_2 = _tmpParking != null ? _tmpParking.amount : null;
                if (_tmp_2 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, _tmp_2);
                }
                final Money _tmpTolls = entity.getTolls();
                final Long _tmp_3 = _tmpTolls != null ? _tmpTolls.amount : null;
                if (_tmp_3 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_3);
                }
                final Money _tmpReimbursementValue = entity.getReimbursementValue();
                final Long _tmp_4 = _tmpReimbursementValue != null ? _tmpReimbursementValue.amount : null;
                if (_tmp_4 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, _tmp_4);
                }
                statement.bindLong(23, entity.getCreatedAt());
                statement.bindLong(24, entity.getUpdatedAt());
                // syncState is a nullable Integer widened to a long. getSyncState is called twice,
                // once for the null test and once for the value.
                if (entity.getSyncState() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, entity.getSyncState().longValue());
                }
                if (entity.getSyncError() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getSyncError());
                }
                // archived is written as integer 1 or 0, while the read queries below keep rows
                // whose archived compares equal to '0'.
                final int _tmp_5 = entity.getArchived() ? 1 : 0;
                statement.bindLong(27, _tmp_5);
            }
        };
        // Both shared statements are created once per DAO and reused by every call to
        // updateLastModified and deleteById.
        this.archiveTripStatement = new ArchiveTripStatement(__db);
        this.deleteLocationsStatement = new DeleteLocationsStatement(__db);
        new UpdateClassificationStatement(__db);
    }

    // Runs the shared UPDATE, which writes updated_at and also sets archived to '1'. Afterwards
    // the trip drops out of every query here that filters on archived == '0', although count still
    // includes it.
    @Override
    public void updateLastModified(final String id, final long updated_at) {
        database.assertNotMainThread();
        // acquire hands back the cached compiled statement, or a new one when the cached one is in
        // use. It must be released in the finally block below so the next caller can reuse it.
        final SupportSQLiteStatement _stmt = archiveTripStatement.acquire();
        int _argIndex = 1;
        // Arguments bind by position: 1 is updated_at and 2 is id, matching the placeholder order
        // in ArchiveTripStatement.
        _stmt.bindLong(_argIndex, updated_at);
        _argIndex = 2;
        // A null id binds NULL, and id=NULL matches no row in SQL, so the update then changes
        // nothing.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The update runs in its own transaction. setTransactionSuccessful is reached only if
        // executeUpdateDelete returns, so an exception makes endTransaction in the finally roll it
        // back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing after endTransaction returns the statement for reuse whether the update
            // succeeded or threw.
            archiveTripStatement.release(_stmt);
        }
    }

    // Removes the location rows recorded for trip_id from current_trip_locations only. A trips row
    // with that id is left in place.
    @Override
    public void deleteById(final String trip_id) {
        database.assertNotMainThread();
        final SupportSQLiteStatement _stmt = deleteLocationsStatement.acquire();
        int _argIndex = 1;
        // A null trip_id binds NULL, and trip_id = NULL matches nothing, so no rows are deleted.
        if (trip_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, trip_id);
        }
        // The deleted-row count returned by executeUpdateDelete is not passed back. Transaction
        // and release follow the same order as updateLastModified.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteLocationsStatement.release(_stmt);
        }
    }

    // Counts every trip row, archived or not, unlike the other counts here, which all filter on
    // archived == '0'.
    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM trips";
        // RoomSQLiteQuery.acquire takes the SQL and its argument count (zero here) and draws from
        // Room's pool of query objects. release in the finally returns it to that pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the 0 branch only guards against an empty
            // cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Counts non-archived trips whose classification column equals the given text. Because
    // classification is stored by enum name, the argument must be a constant's exact name to match
    // anything.
    @Override
    public int countForVehicle(final String classification) {
        final String _sql = "SELECT COUNT(*) FROM trips WHERE classification=? AND archived == '0'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null classification binds NULL, and classification=NULL is never true in SQL, so the
        // result is then 0.
        if (classification == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, classification);
        }
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Both time bounds are strict and apply to different columns: a trip counts only if it started
    // after start_time and ended before end_time. For start_time 100 and end_time 200, a trip from
    // 100 to 150 is excluded, while one from 101 to 199 is counted.
    @Override
    public int countForVehicleInRange(final String classification, final long start_time,
                                      final long end_time) {
        final String _sql = "SELECT COUNT(*) FROM trips WHERE classification=? AND started_at > ? AND ended_at < ? AND archived == '0'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (classification == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, classification);
        }
        // Arguments 2 and 3 bind start_time and end_time in the order their placeholders appear.
        // Swapping them would test an inverted window that almost no trip can satisfy.
        _argIndex = 2;
        _statement.bindLong(_argIndex, start_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, end_time);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the distinct trip ids that have rows in current_trip_locations, other than
    // currentTripId, whose id is not among the non-archived trips. In other words, it lists
    // location rows left for trips that are archived or absent from the trips table.
    @Override
    public ArrayList<String> getForVehicle(final String currentTripId) {
        final String _sql = "SELECT distinct(trip_id) FROM current_trip_locations WHERE trip_id != ? AND trip_id not in (SELECT id FROM trips WHERE archived == '0')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, currentTripId);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getCount presizes the list to the row count. The order of ids is whatever SQLite
            // returns, since the query has no ORDER BY.
            final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Rows with a NULL trip_id never pass trip_id != ?, so this null branch is kept
                // only for form.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one page of up to 500 non-archived trips with the given classification, newest
    // started_at first, each paired with its vehicle. Offset 0 gives rows 1 to 500 of that order,
    // offset 500 gives rows 501 to 1000, and an offset past the end gives an empty list.
    @Override
    public ArrayList<TripWithVehicle> getByStatusForVehicle(final int offset, final String classification) {
        // The filters are the same as countForVehicle, so the pages together hold exactly that
        // many trips when nothing changes between calls.
        final String _sql = "SELECT * FROM trips WHERE classification=? AND archived == '0' ORDER BY started_at DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (classification == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, classification);
        }
        _argIndex = 2;
        // Page size is fixed at 500. Stepping offset by 500 walks consecutive pages without gaps
        // or overlap, as long as no rows change between calls.
        _statement.bindLong(_argIndex, 500);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        database.assertNotMainThread();
        // The transaction spans both the trip query and the vehicle lookup in loadVehicles, so
        // both read the same state. It is marked successful only after every row has been mapped.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                // Columns are located by name because the query selects *, so the mapping does not
                // depend on table column order. A missing column throws here, before any row is
                // read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_at");
                final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
                final int _cursorIndexOfPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "polyline");
                final int _cursorIndexOfStartCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_country");
                final int _cursorIndexOfStartCity = CursorUtil.getColumnIndexOrThrow(_cursor, "start_city");
                final int _cursorIndexOfStartRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "start_region");
                final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address");
                final int _cursorIndexOfEndCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_country");
                final int _cursorIndexOfEndCity = CursorUtil.getColumnIndexOrThrow(_cursor, "end_city");
                final int _cursorIndexOfEndRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "end_region");
                final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address");
                final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                final int _cursorIndexOfParking = CursorUtil.getColumnIndexOrThrow(_cursor, "parking");
                final int _cursorIndexOfTolls = CursorUtil.getColumnIndexOrThrow(_cursor, "tolls");
                final int _cursorIndexOfReimbursementValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement_value");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
                final int _cursorIndexOfSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_error");
                final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
                // Keys are the vehicle ids seen in this page, and values start as null. Because it
                // is a map, a vehicle shared by many trips is fetched once.
                final android.util.ArrayMap<String, VehicleEntity> _collectionVehicle = new android.util.ArrayMap<String, VehicleEntity>();
                // First pass collects vehicle ids only. Trips with a NULL vehicle_id add no key
                // and later get a null vehicle.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfVehicleId);
                        _collectionVehicle.put(_tmpKey, null);
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts again at
                // row one. Without it, the second pass would see no rows.
                _cursor.moveToPosition(-1);
                // Replaces each key's null value with the matching VehicleEntity. Ids with no
                // vehicles row stay null.
                loadVehicles(_collectionVehicle);
                final ArrayList<TripWithVehicle> _result = new ArrayList<TripWithVehicle>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final TripWithVehicle _item;
                    final TripEntity _tmpTrip;
                    final String _tmpId;
                    // Second pass maps each row into a TripEntity column by column. Nullable text
                    // reads as null when the cell is NULL, while long and int columns are read
                    // directly.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final long _tmpStartedAt;
                    _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                    final long _tmpEndedAt;
                    _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
                    final String _tmpPurpose;
                    if (_cursor.isNull(_cursorIndexOfPurpose)) {
                        _tmpPurpose = null;
                    } else {
                        _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
                    }
                    final String _tmpPolyline;
                    if (_cursor.isNull(_cursorIndexOfPolyline)) {
                        _tmpPolyline = null;
                    } else {
                        _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
                    }
                    final String _tmpStartCountry;
                    if (_cursor.isNull(_cursorIndexOfStartCountry)) {
                        _tmpStartCountry = null;
                    } else {
                        _tmpStartCountry = _cursor.getString(_cursorIndexOfStartCountry);
                    }
                    final String _tmpStartCity;
                    if (_cursor.isNull(_cursorIndexOfStartCity)) {
                        _tmpStartCity = null;
                    } else {
                        _tmpStartCity = _cursor.getString(_cursorIndexOfStartCity);
                    }
                    final String _tmpStartRegion;
                    if (_cursor.isNull(_cursorIndexOfStartRegion)) {
                        _tmpStartRegion = null;
                    } else {
                        _tmpStartRegion = _cursor.getString(_cursorIndexOfStartRegion);
                    }
                    final String _tmpStartAddress;
                    if (_cursor.isNull(_cursorIndexOfStartAddress)) {
                        _tmpStartAddress = null;
                    } else {
                        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
                    }
                    final String _tmpEndCountry;
                    if (_cursor.isNull(_cursorIndexOfEndCountry)) {
                        _tmpEndCountry = null;
                    } else {
                        _tmpEndCountry = _cursor.getString(_cursorIndexOfEndCountry);
                    }
                    final String _tmpEndCity;
                    if (_cursor.isNull(_cursorIndexOfEndCity)) {
                        _tmpEndCity = null;
                    } else {
                        _tmpEndCity = _cursor.getString(_cursorIndexOfEndCity);
                    }
                    final String _tmpEndRegion;
                    if (_cursor.isNull(_cursorIndexOfEndRegion)) {
                        _tmpEndRegion = null;
                    } else {
                        _tmpEndRegion = _cursor.getString(_cursorIndexOfEndRegion);
                    }
                    final String _tmpEndAddress;
                    if (_cursor.isNull(_cursorIndexOfEndAddress)) {
                        _tmpEndAddress = null;
                    } else {
                        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                    }
                    final Classification _tmpClassification;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfClassification)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfClassification);
                    }
                    // Classification and Source below are both read with valueOf, which throws for
                    // stored text no enum constant matches.
                    _tmpClassification = _tmp != null ? Classification.valueOf(_tmp) : null;
                    final Source _tmpSource;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                    }
                    if (_tmp_1 != null) {
                        _tmpSource = Source.valueOf(_tmp_1);
                    } else {
                        _tmpSource = null;
                    }
                    final String _tmpVehicleId;
                    if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                        _tmpVehicleId = null;
                    } else {
                        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
                    }
                    final String _tmpNotes;
                    if (_cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                    }
                    final int _tmpDistance;
                    // distance is read back as an int from the column the adapter filled with
                    // bindLong.
                    _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                    final Money _tmpParking;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfParking)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfParking);
                    }
                    // toMoney receives null for an empty amount cell and the stored long
                    // otherwise, the reverse of the amount extraction in the insertion adapter.
                    _tmpParking = moneyConverter.toMoney(_tmp_2);
                    final Money _tmpTolls;
                    final Long _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfTolls)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfTolls);
                    }
                    _tmpTolls = moneyConverter.toMoney(_tmp_3);
                    final Money _tmpReimbursementValue;
                    final Long _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfReimbursementValue)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfReimbursementValue);
                    }
                    _tmpReimbursementValue = moneyConverter.toMoney(_tmp_4);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    // sync_state keeps NULL as a null Integer rather than 0, so an unset state
                    // stays distinguishable from state 0.
                    final Integer _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    }
                    final String _tmpSyncError;
                    if (_cursor.isNull(_cursorIndexOfSyncError)) {
                        _tmpSyncError = null;
                    } else {
                        _tmpSyncError = _cursor.getString(_cursorIndexOfSyncError);
                    }
                    final boolean _tmpArchived;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfArchived);
                    // Any nonzero archived value maps to true, matching the 1 or 0 the adapter
                    // writes.
                    _tmpArchived = _tmp_5 != 0;
                    // The TripEntity constructor takes the 27 values in table column order, the
                    // same order the insertion adapter binds them. A column added to the table
                    // must be added to both.
                    _tmpTrip = new TripEntity(_tmpId, _tmpName, _tmpStartedAt, _tmpEndedAt, _tmpPurpose, _tmpPolyline, _tmpStartCountry, _tmpStartCity, _tmpStartRegion, _tmpStartAddress, _tmpEndCountry, _tmpEndCity, _tmpEndRegion, _tmpEndAddress, _tmpClassification, _tmpSource, _tmpVehicleId, _tmpNotes, _tmpDistance, _tmpParking, _tmpTolls, _tmpReimbursementValue, _tmpCreatedAt, _tmpUpdatedAt, _tmpSyncState, _tmpSyncError, _tmpArchived);
                    final VehicleEntity _tmpVehicle;
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfVehicleId);
                        // Looks up the vehicle loaded by loadVehicles. getOrDefault yields null
                        // when the id matched no vehicles row.
                        _tmpVehicle = _collectionVehicle.getOrDefault(_tmpKey_1, null);
                    } else {
                        _tmpVehicle = null;
                    }
                    _item = new TripWithVehicle(_tmpTrip, _tmpVehicle);
                    _result.add(_item);
                }
                // Success is set only after the whole loop, so an exception while mapping any row
                // ends the transaction without success and no list is returned.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor and query object are released here, before endTransaction runs in the
                // outer finally.
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    // Same paging and vehicle pairing as getByStatusForVehicle, narrowed to trips with started_at
    // > start_time and ended_at < end_time. Arguments bind as classification, start_time,
    // end_time, page size and offset.
    @Override
    public ArrayList<TripWithVehicle> getForVehicleInRangeByStatus(final String classification,
                                                              final long start_time, final long end_time, final int offset) {
        // The filters match countForVehicleInRange exactly, so these pages together hold the trips
        // that count reports when nothing changes between calls.
        final String _sql = "SELECT * FROM trips WHERE classification=? AND started_at > ? AND ended_at < ? AND archived == '0' ORDER BY started_at DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (classification == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, classification);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, start_time);
        _argIndex = 3;
        _statement.bindLong(_argIndex, end_time);
        _argIndex = 4;
        // Argument 4 is the fixed page size of 500. Argument 5, the offset, counts rows skipped
        // after the filters and the started_at DESC ordering are applied.
        _statement.bindLong(_argIndex, 500);
        _argIndex = 5;
        _statement.bindLong(_argIndex, offset);
        database.assertNotMainThread();
        // One transaction again covers the trip query and loadVehicles, so each trip is paired
        // with vehicle data from the same state.
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_at");
                final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
                final int _cursorIndexOfPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "polyline");
                final int _cursorIndexOfStartCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_country");
                final int _cursorIndexOfStartCity = CursorUtil.getColumnIndexOrThrow(_cursor, "start_city");
                final int _cursorIndexOfStartRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "start_region");
                final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address");
                final int _cursorIndexOfEndCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_country");
                final int _cursorIndexOfEndCity = CursorUtil.getColumnIndexOrThrow(_cursor, "end_city");
                final int _cursorIndexOfEndRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "end_region");
                final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address");
                final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                final int _cursorIndexOfParking = CursorUtil.getColumnIndexOrThrow(_cursor, "parking");
                final int _cursorIndexOfTolls = CursorUtil.getColumnIndexOrThrow(_cursor, "tolls");
                final int _cursorIndexOfReimbursementValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement_value");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
                final int _cursorIndexOfSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_error");
                final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
                final android.util.ArrayMap<String, VehicleEntity> _collectionVehicle = new android.util.ArrayMap<String, VehicleEntity>();
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfVehicleId);
                        _collectionVehicle.put(_tmpKey, null);
                    }
                }
                _cursor.moveToPosition(-1);
                loadVehicles(_collectionVehicle);
                final ArrayList<TripWithVehicle> _result = new ArrayList<TripWithVehicle>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final TripWithVehicle _item;
                    final TripEntity _tmpTrip;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final long _tmpStartedAt;
                    _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                    final long _tmpEndedAt;
                    _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
                    final String _tmpPurpose;
                    if (_cursor.isNull(_cursorIndexOfPurpose)) {
                        _tmpPurpose = null;
                    } else {
                        _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
                    }
                    final String _tmpPolyline;
                    if (_cursor.isNull(_cursorIndexOfPolyline)) {
                        _tmpPolyline = null;
                    } else {
                        _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
                    }
                    final String _tmpStartCountry;
                    if (_cursor.isNull(_cursorIndexOfStartCountry)) {
                        _tmpStartCountry = null;
                    } else {
                        _tmpStartCountry = _cursor.getString(_cursorIndexOfStartCountry);
                    }
                    final String _tmpStartCity;
                    if (_cursor.isNull(_cursorIndexOfStartCity)) {
                        _tmpStartCity = null;
                    } else {
                        _tmpStartCity = _cursor.getString(_cursorIndexOfStartCity);
                    }
                    final String _tmpStartRegion;
                    if (_cursor.isNull(_cursorIndexOfStartRegion)) {
                        _tmpStartRegion = null;
                    } else {
                        _tmpStartRegion = _cursor.getString(_cursorIndexOfStartRegion);
                    }
                    final String _tmpStartAddress;
                    if (_cursor.isNull(_cursorIndexOfStartAddress)) {
                        _tmpStartAddress = null;
                    } else {
                        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
                    }
                    final String _tmpEndCountry;
                    if (_cursor.isNull(_cursorIndexOfEndCountry)) {
                        _tmpEndCountry = null;
                    } else {
                        _tmpEndCountry = _cursor.getString(_cursorIndexOfEndCountry);
                    }
                    final String _tmpEndCity;
                    if (_cursor.isNull(_cursorIndexOfEndCity)) {
                        _tmpEndCity = null;
                    } else {
                        _tmpEndCity = _cursor.getString(_cursorIndexOfEndCity);
                    }
                    final String _tmpEndRegion;
                    if (_cursor.isNull(_cursorIndexOfEndRegion)) {
                        _tmpEndRegion = null;
                    } else {
                        _tmpEndRegion = _cursor.getString(_cursorIndexOfEndRegion);
                    }
                    final String _tmpEndAddress;
                    if (_cursor.isNull(_cursorIndexOfEndAddress)) {
                        _tmpEndAddress = null;
                    } else {
                        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                    }
                    final Classification _tmpClassification;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfClassification)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfClassification);
                    }
                    _tmpClassification = _tmp != null ? Classification.valueOf(_tmp) : null;
                    final Source _tmpSource;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                    }
                    if (_tmp_1 != null) {
                        _tmpSource = Source.valueOf(_tmp_1);
                    } else {
                        _tmpSource = null;
                    }
                    final String _tmpVehicleId;
                    if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                        _tmpVehicleId = null;
                    } else {
                        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
                    }
                    final String _tmpNotes;
                    if (_cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                    }
                    final int _tmpDistance;
                    _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                    final Money _tmpParking;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfParking)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfParking);
                    }
                    _tmpParking = moneyConverter.toMoney(_tmp_2);
                    final Money _tmpTolls;
                    final Long _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfTolls)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfTolls);
                    }
                    _tmpTolls = moneyConverter.toMoney(_tmp_3);
                    final Money _tmpReimbursementValue;
                    final Long _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfReimbursementValue)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfReimbursementValue);
                    }
                    _tmpReimbursementValue = moneyConverter.toMoney(_tmp_4);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    final Integer _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    }
                    final String _tmpSyncError;
                    if (_cursor.isNull(_cursorIndexOfSyncError)) {
                        _tmpSyncError = null;
                    } else {
                        _tmpSyncError = _cursor.getString(_cursorIndexOfSyncError);
                    }
                    final boolean _tmpArchived;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfArchived);
                    _tmpArchived = _tmp_5 != 0;
                    _tmpTrip = new TripEntity(_tmpId, _tmpName, _tmpStartedAt, _tmpEndedAt, _tmpPurpose, _tmpPolyline, _tmpStartCountry, _tmpStartCity, _tmpStartRegion, _tmpStartAddress, _tmpEndCountry, _tmpEndCity, _tmpEndRegion, _tmpEndAddress, _tmpClassification, _tmpSource, _tmpVehicleId, _tmpNotes, _tmpDistance, _tmpParking, _tmpTolls, _tmpReimbursementValue, _tmpCreatedAt, _tmpUpdatedAt, _tmpSyncState, _tmpSyncError, _tmpArchived);
                    final VehicleEntity _tmpVehicle;
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfVehicleId);
                        _tmpVehicle = _collectionVehicle.getOrDefault(_tmpKey_1, null);
                    } else {
                        _tmpVehicle = null;
                    }
                    _item = new TripWithVehicle(_tmpTrip, _tmpVehicle);
                    _result.add(_item);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    // Returns the trip with the given id paired with its vehicle, or null when no row matches. A
    // null trip_id also gives null, since id=NULL matches nothing.
    @Override
    public TripWithVehicle getWithVehicle(final String trip_id) {
        final String _sql = "SELECT * FROM trips WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (trip_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trip_id);
        }
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_at");
                final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
                final int _cursorIndexOfPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "polyline");
                final int _cursorIndexOfStartCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_country");
                final int _cursorIndexOfStartCity = CursorUtil.getColumnIndexOrThrow(_cursor, "start_city");
                final int _cursorIndexOfStartRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "start_region");
                final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address");
                final int _cursorIndexOfEndCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_country");
                final int _cursorIndexOfEndCity = CursorUtil.getColumnIndexOrThrow(_cursor, "end_city");
                final int _cursorIndexOfEndRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "end_region");
                final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address");
                final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                final int _cursorIndexOfParking = CursorUtil.getColumnIndexOrThrow(_cursor, "parking");
                final int _cursorIndexOfTolls = CursorUtil.getColumnIndexOrThrow(_cursor, "tolls");
                final int _cursorIndexOfReimbursementValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement_value");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
                final int _cursorIndexOfSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_error");
                final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
                final android.util.ArrayMap<String, VehicleEntity> _collectionVehicle = new android.util.ArrayMap<String, VehicleEntity>();
                // The collection pass walks every returned row, though only the first is mapped
                // below.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfVehicleId);
                        _collectionVehicle.put(_tmpKey, null);
                    }
                }
                _cursor.moveToPosition(-1);
                loadVehicles(_collectionVehicle);
                final TripWithVehicle _result;
                // moveToFirst both rewinds after the collection pass and reports whether any row
                // exists. Only that first row becomes the result.
                if (_cursor.moveToFirst()) {
                    final TripEntity _tmpTrip;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final long _tmpStartedAt;
                    _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                    final long _tmpEndedAt;
                    _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
                    final String _tmpPurpose;
                    if (_cursor.isNull(_cursorIndexOfPurpose)) {
                        _tmpPurpose = null;
                    } else {
                        _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
                    }
                    final String _tmpPolyline;
                    if (_cursor.isNull(_cursorIndexOfPolyline)) {
                        _tmpPolyline = null;
                    } else {
                        _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
                    }
                    final String _tmpStartCountry;
                    if (_cursor.isNull(_cursorIndexOfStartCountry)) {
                        _tmpStartCountry = null;
                    } else {
                        _tmpStartCountry = _cursor.getString(_cursorIndexOfStartCountry);
                    }
                    final String _tmpStartCity;
                    if (_cursor.isNull(_cursorIndexOfStartCity)) {
                        _tmpStartCity = null;
                    } else {
                        _tmpStartCity = _cursor.getString(_cursorIndexOfStartCity);
                    }
                    final String _tmpStartRegion;
                    if (_cursor.isNull(_cursorIndexOfStartRegion)) {
                        _tmpStartRegion = null;
                    } else {
                        _tmpStartRegion = _cursor.getString(_cursorIndexOfStartRegion);
                    }
                    final String _tmpStartAddress;
                    if (_cursor.isNull(_cursorIndexOfStartAddress)) {
                        _tmpStartAddress = null;
                    } else {
                        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
                    }
                    final String _tmpEndCountry;
                    if (_cursor.isNull(_cursorIndexOfEndCountry)) {
                        _tmpEndCountry = null;
                    } else {
                        _tmpEndCountry = _cursor.getString(_cursorIndexOfEndCountry);
                    }
                    final String _tmpEndCity;
                    if (_cursor.isNull(_cursorIndexOfEndCity)) {
                        _tmpEndCity = null;
                    } else {
                        _tmpEndCity = _cursor.getString(_cursorIndexOfEndCity);
                    }
                    final String _tmpEndRegion;
                    if (_cursor.isNull(_cursorIndexOfEndRegion)) {
                        _tmpEndRegion = null;
                    } else {
                        _tmpEndRegion = _cursor.getString(_cursorIndexOfEndRegion);
                    }
                    final String _tmpEndAddress;
                    if (_cursor.isNull(_cursorIndexOfEndAddress)) {
                        _tmpEndAddress = null;
                    } else {
                        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                    }
                    final Classification _tmpClassification;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfClassification)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfClassification);
                    }
                    _tmpClassification = _tmp != null ? Classification.valueOf(_tmp) : null;
                    final Source _tmpSource;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                    }
                    if (_tmp_1 != null) {
                        _tmpSource = Source.valueOf(_tmp_1);
                    } else {
                        _tmpSource = null;
                    }
                    final String _tmpVehicleId;
                    if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                        _tmpVehicleId = null;
                    } else {
                        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
                    }
                    final String _tmpNotes;
                    if (_cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                    }
                    final int _tmpDistance;
                    _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                    final Money _tmpParking;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfParking)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfParking);
                    }
                    _tmpParking = moneyConverter.toMoney(_tmp_2);
                    final Money _tmpTolls;
                    final Long _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfTolls)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfTolls);
                    }
                    _tmpTolls = moneyConverter.toMoney(_tmp_3);
                    final Money _tmpReimbursementValue;
                    final Long _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfReimbursementValue)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfReimbursementValue);
                    }
                    _tmpReimbursementValue = moneyConverter.toMoney(_tmp_4);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    final Integer _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    }
                    final String _tmpSyncError;
                    if (_cursor.isNull(_cursorIndexOfSyncError)) {
                        _tmpSyncError = null;
                    } else {
                        _tmpSyncError = _cursor.getString(_cursorIndexOfSyncError);
                    }
                    final boolean _tmpArchived;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfArchived);
                    _tmpArchived = _tmp_5 != 0;
                    _tmpTrip = new TripEntity(_tmpId, _tmpName, _tmpStartedAt, _tmpEndedAt, _tmpPurpose, _tmpPolyline, _tmpStartCountry, _tmpStartCity, _tmpStartRegion, _tmpStartAddress, _tmpEndCountry, _tmpEndCity, _tmpEndRegion, _tmpEndAddress, _tmpClassification, _tmpSource, _tmpVehicleId, _tmpNotes, _tmpDistance, _tmpParking, _tmpTolls, _tmpReimbursementValue, _tmpCreatedAt, _tmpUpdatedAt, _tmpSyncState, _tmpSyncError, _tmpArchived);
                    final VehicleEntity _tmpVehicle;
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfVehicleId);
                        _tmpVehicle = _collectionVehicle.getOrDefault(_tmpKey_1, null);
                    } else {
                        _tmpVehicle = null;
                    }
                    _result = new TripWithVehicle(_tmpTrip, _tmpVehicle);
                } else {
                    // When no trip matches, null is returned and the transaction is still marked
                    // successful below.
                    _result = null;
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    // Returns all non-archived trips whose started_at lies in the closed range from start_time to
    // end_time, oldest first, with no page limit. Unlike the other range queries, ended_at is not
    // checked and both bounds are inclusive: for 100 and 200, trips starting at 100 or at 200 are
    // included even if they end after 200.
    @Override
    public ArrayList<TripWithVehicle> getInRange(final long start_time, final long end_time) {
        final String _sql = "SELECT * FROM trips WHERE started_at >= ? AND started_at <= ? AND archived == '0' ORDER BY started_at";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start_time);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end_time);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The whole unpaged result is read in one transaction together with its vehicle
            // lookup.
            final Cursor _cursor = DBUtil.query(database, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_at");
                final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_at");
                final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "purpose");
                final int _cursorIndexOfPolyline = CursorUtil.getColumnIndexOrThrow(_cursor, "polyline");
                final int _cursorIndexOfStartCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_country");
                final int _cursorIndexOfStartCity = CursorUtil.getColumnIndexOrThrow(_cursor, "start_city");
                final int _cursorIndexOfStartRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "start_region");
                final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address");
                final int _cursorIndexOfEndCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_country");
                final int _cursorIndexOfEndCity = CursorUtil.getColumnIndexOrThrow(_cursor, "end_city");
                final int _cursorIndexOfEndRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "end_region");
                final int _cursorIndexOfEndAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address");
                final int _cursorIndexOfClassification = CursorUtil.getColumnIndexOrThrow(_cursor, "classification");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                final int _cursorIndexOfParking = CursorUtil.getColumnIndexOrThrow(_cursor, "parking");
                final int _cursorIndexOfTolls = CursorUtil.getColumnIndexOrThrow(_cursor, "tolls");
                final int _cursorIndexOfReimbursementValue = CursorUtil.getColumnIndexOrThrow(_cursor, "reimbursement_value");
                final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
                final int _cursorIndexOfSyncError = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_error");
                final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
                final android.util.ArrayMap<String, VehicleEntity> _collectionVehicle = new android.util.ArrayMap<String, VehicleEntity>();
                // Collection pass. With no page limit, the number of distinct vehicle ids can
                // exceed 999, which loadVehicles handles by splitting them into chunks.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfVehicleId);
                        _collectionVehicle.put(_tmpKey, null);
                    }
                }
                _cursor.moveToPosition(-1);
                loadVehicles(_collectionVehicle);
                final ArrayList<TripWithVehicle> _result = new ArrayList<TripWithVehicle>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final TripWithVehicle _item;
                    final TripEntity _tmpTrip;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final long _tmpStartedAt;
                    _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
                    final long _tmpEndedAt;
                    _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
                    final String _tmpPurpose;
                    if (_cursor.isNull(_cursorIndexOfPurpose)) {
                        _tmpPurpose = null;
                    } else {
                        _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
                    }
                    final String _tmpPolyline;
                    if (_cursor.isNull(_cursorIndexOfPolyline)) {
                        _tmpPolyline = null;
                    } else {
                        _tmpPolyline = _cursor.getString(_cursorIndexOfPolyline);
                    }
                    final String _tmpStartCountry;
                    if (_cursor.isNull(_cursorIndexOfStartCountry)) {
                        _tmpStartCountry = null;
                    } else {
                        _tmpStartCountry = _cursor.getString(_cursorIndexOfStartCountry);
                    }
                    final String _tmpStartCity;
                    if (_cursor.isNull(_cursorIndexOfStartCity)) {
                        _tmpStartCity = null;
                    } else {
                        _tmpStartCity = _cursor.getString(_cursorIndexOfStartCity);
                    }
                    final String _tmpStartRegion;
                    if (_cursor.isNull(_cursorIndexOfStartRegion)) {
                        _tmpStartRegion = null;
                    } else {
                        _tmpStartRegion = _cursor.getString(_cursorIndexOfStartRegion);
                    }
                    final String _tmpStartAddress;
                    if (_cursor.isNull(_cursorIndexOfStartAddress)) {
                        _tmpStartAddress = null;
                    } else {
                        _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
                    }
                    final String _tmpEndCountry;
                    if (_cursor.isNull(_cursorIndexOfEndCountry)) {
                        _tmpEndCountry = null;
                    } else {
                        _tmpEndCountry = _cursor.getString(_cursorIndexOfEndCountry);
                    }
                    final String _tmpEndCity;
                    if (_cursor.isNull(_cursorIndexOfEndCity)) {
                        _tmpEndCity = null;
                    } else {
                        _tmpEndCity = _cursor.getString(_cursorIndexOfEndCity);
                    }
                    final String _tmpEndRegion;
                    if (_cursor.isNull(_cursorIndexOfEndRegion)) {
                        _tmpEndRegion = null;
                    } else {
                        _tmpEndRegion = _cursor.getString(_cursorIndexOfEndRegion);
                    }
                    final String _tmpEndAddress;
                    if (_cursor.isNull(_cursorIndexOfEndAddress)) {
                        _tmpEndAddress = null;
                    } else {
                        _tmpEndAddress = _cursor.getString(_cursorIndexOfEndAddress);
                    }
                    final Classification _tmpClassification;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfClassification)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfClassification);
                    }
                    _tmpClassification = _tmp != null ? Classification.valueOf(_tmp) : null;
                    final Source _tmpSource;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfSource);
                    }
                    if (_tmp_1 != null) {
                        _tmpSource = Source.valueOf(_tmp_1);
                    } else {
                        _tmpSource = null;
                    }
                    final String _tmpVehicleId;
                    if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                        _tmpVehicleId = null;
                    } else {
                        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
                    }
                    final String _tmpNotes;
                    if (_cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                    }
                    final int _tmpDistance;
                    _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                    final Money _tmpParking;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfParking)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfParking);
                    }
                    _tmpParking = moneyConverter.toMoney(_tmp_2);
                    final Money _tmpTolls;
                    final Long _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfTolls)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfTolls);
                    }
                    _tmpTolls = moneyConverter.toMoney(_tmp_3);
                    final Money _tmpReimbursementValue;
                    final Long _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfReimbursementValue)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfReimbursementValue);
                    }
                    _tmpReimbursementValue = moneyConverter.toMoney(_tmp_4);
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                    final long _tmpUpdatedAt;
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                    final Integer _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getInt(_cursorIndexOfSyncState);
                    }
                    final String _tmpSyncError;
                    if (_cursor.isNull(_cursorIndexOfSyncError)) {
                        _tmpSyncError = null;
                    } else {
                        _tmpSyncError = _cursor.getString(_cursorIndexOfSyncError);
                    }
                    final boolean _tmpArchived;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfArchived);
                    _tmpArchived = _tmp_5 != 0;
                    _tmpTrip = new TripEntity(_tmpId, _tmpName, _tmpStartedAt, _tmpEndedAt, _tmpPurpose, _tmpPolyline, _tmpStartCountry, _tmpStartCity, _tmpStartRegion, _tmpStartAddress, _tmpEndCountry, _tmpEndCity, _tmpEndRegion, _tmpEndAddress, _tmpClassification, _tmpSource, _tmpVehicleId, _tmpNotes, _tmpDistance, _tmpParking, _tmpTolls, _tmpReimbursementValue, _tmpCreatedAt, _tmpUpdatedAt, _tmpSyncState, _tmpSyncError, _tmpArchived);
                    final VehicleEntity _tmpVehicle;
                    if (!_cursor.isNull(_cursorIndexOfVehicleId)) {
                        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfVehicleId);
                        _tmpVehicle = _collectionVehicle.getOrDefault(_tmpKey_1, null);
                    } else {
                        _tmpVehicle = null;
                    }
                    _item = new TripWithVehicle(_tmpTrip, _tmpVehicle);
                    _result.add(_item);
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    // Returns a reduced projection of every non-archived trip whose classification is not
    // 'Unclassified'. Rows with a NULL classification are left out too, because NULL !=
    // 'Unclassified' is not true in SQL. Only the trips table is read, so there is no vehicle
    // lookup or transaction.
    @Override
    public ArrayList<TripLightData> getAll() {
        final String _sql = "SELECT id,classification,purpose,distance,reimbursement_value,parking,tolls FROM trips WHERE classification != 'Unclassified' AND archived == '0'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indices are fixed positions in the SELECT list rather than looked up by name. They
            // must be kept in step if the column list in the SQL changes.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfClassification = 1;
            final int _cursorIndexOfPurpose = 2;
            final int _cursorIndexOfDistance = 3;
            final int _cursorIndexOfReimbursementValue = 4;
            final int _cursorIndexOfParking = 5;
            final int _cursorIndexOfTolls = 6;
            final ArrayList<TripLightData> _result = new ArrayList<TripLightData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TripLightData _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final Classification _tmpClassification;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfClassification)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfClassification);
                }
                // The filter only rules out the text 'Unclassified'. Any other stored name still
                // goes through valueOf.
                _tmpClassification = _tmp != null ? Classification.valueOf(_tmp) : null;
                final String _tmpPurpose;
                if (_cursor.isNull(_cursorIndexOfPurpose)) {
                    _tmpPurpose = null;
                } else {
                    _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
                }
                final int _tmpDistance;
                _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                final Money _tmpParking;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfParking)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfParking);
                }
                _tmpParking = moneyConverter.toMoney(_tmp_1);
                final Money _tmpTolls;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfTolls)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTolls);
                }
                _tmpTolls = moneyConverter.toMoney(_tmp_2);
                final Money _tmpReimbursementValue;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfReimbursementValue)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfReimbursementValue);
                }
                _tmpReimbursementValue = moneyConverter.toMoney(_tmp_3);
                // Constructor arguments follow the SELECT order, with the reimbursement value
                // before parking and tolls, even though they were read in another order above.
                _item = new TripLightData(_tmpId, _tmpClassification, _tmpPurpose, _tmpDistance, _tmpReimbursementValue, _tmpParking, _tmpTolls);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Same projection and filters as getAll, limited to trips that started strictly after
    // start_time and ended strictly before end_time. These are the same bounds as
    // countForVehicleInRange.
    @Override
    public ArrayList<TripLightData> getByDateRange(final long start_time, final long end_time) {
        final String _sql = "SELECT id,classification,purpose,distance,reimbursement_value,parking,tolls FROM trips WHERE classification != 'Unclassified' AND started_at > ? AND ended_at < ? AND archived == '0'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start_time);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end_time);
        database.assertNotMainThread();
        // Only the trips table is read, so no transaction wraps this query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfClassification = 1;
            final int _cursorIndexOfPurpose = 2;
            final int _cursorIndexOfDistance = 3;
            final int _cursorIndexOfReimbursementValue = 4;
            final int _cursorIndexOfParking = 5;
            final int _cursorIndexOfTolls = 6;
            final ArrayList<TripLightData> _result = new ArrayList<TripLightData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TripLightData _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final Classification _tmpClassification;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfClassification)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfClassification);
                }
                _tmpClassification = _tmp != null ? Classification.valueOf(_tmp) : null;
                final String _tmpPurpose;
                if (_cursor.isNull(_cursorIndexOfPurpose)) {
                    _tmpPurpose = null;
                } else {
                    _tmpPurpose = _cursor.getString(_cursorIndexOfPurpose);
                }
                final int _tmpDistance;
                _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                final Money _tmpParking;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfParking)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfParking);
                }
                _tmpParking = moneyConverter.toMoney(_tmp_1);
                final Money _tmpTolls;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfTolls)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTolls);
                }
                _tmpTolls = moneyConverter.toMoney(_tmp_2);
                final Money _tmpReimbursementValue;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfReimbursementValue)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfReimbursementValue);
                }
                _tmpReimbursementValue = moneyConverter.toMoney(_tmp_3);
                _item = new TripLightData(_tmpId, _tmpClassification, _tmpPurpose, _tmpDistance, _tmpReimbursementValue, _tmpParking, _tmpTolls);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Inserts or replaces one trip inside its own transaction and returns the SQLite row id of the
    // written row.
    @Override
    public long insert(final TripEntity trip) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // With OR REPLACE, a clash deletes the old row and inserts a new one, so the returned
            // row id belongs to the new row.
            final long _result = insertionAdapter.insertAndReturnId(trip);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    // Writes all trips in one transaction, so if any bind or insert throws, none of them is
    // committed.
    @Override
    public List<Long> insertAll(final ArrayList<TripEntity> trips) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Returns one row id per trip, in the order of the input list.
            final List<Long> _result = insertionAdapter.insertAndReturnIdsList(trips);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    // Runs the TripDao superclass implementation inside a transaction. Everything it writes
    // through this database commits together, or not at all if it throws.
    @Override
    public void replaceTrip(final TripEntity trip) {
        database.beginTransaction();
        try {
            super.replaceTrip(trip);
            // Reached only when super.replaceTrip returns normally. An exception skips it, so
            // endTransaction rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Fills the values of _map in place: each key is a vehicle id and receives the matching
    // VehicleEntity from the vehicles table. Keys with no matching row keep their current value,
    // which is null for every caller here. It opens no transaction of its own and runs inside the
    // caller's.
    public final void loadVehicles(final android.util.ArrayMap<String, VehicleEntity> _map) {
        final java.util.Set<String> __mapKeySet = _map.keySet();
        // Nothing to look up. Returning here avoids building an IN () list with no placeholders.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // At most 999 keys are bound per query; larger maps are loaded in chunks.
        if (_map.size() > 999) {
            // For example, 2500 keys are split into chunks of 999, 999 and 502. Each chunk is
            // looked up by a recursive call on its own small map and copied back with putAll,
            // which overwrites the null values in _map by key.
            android.util.ArrayMap<String, VehicleEntity> _tmpInnerMap = new android.util.ArrayMap<String, VehicleEntity>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full chunk is flushed at once and a fresh map started, so no inner map ever
                // exceeds 999 keys.
                if (_tmpIndex == 999) {
                    loadVehicles(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new android.util.ArrayMap<String, VehicleEntity>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the final partial chunk, the last 502 keys for 2500. When the key count is
            // an exact multiple of 999, this is skipped.
            if (_tmpIndex > 0) {
                loadVehicles(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            // Every key has been handled by the chunked calls, so the direct query below must not
            // run.
            return;
        }
        // The SELECT list order fixes the column indices 0 to 9 used further down.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`nickname`,`year`,`is_primary`,`odometer_reading`,`bluetooth_id`,`notes`,`created_at`,`updated_at`,`archived` FROM `vehicles` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Builds one placeholder per key separated by commas, so 3 keys give IN (?,?,?).
        for (int _i = 0; _i < _inputSize; _i++) {
            _stringBuilder.append("?");
            if (_i < _inputSize - 1) {
                _stringBuilder.append(",");
            }
        }
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key, since no other parameter appears in the SQL.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key set order. The order only needs to fill each placeholder, because
        // results are matched back by id, not by position.
        for (final String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing when the column is absent.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // Without an id column, no result can be matched to a key, so every value stays as it
            // was.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfNickname = 1;
            final int _cursorIndexOfYear = 2;
            final int _cursorIndexOfIsPrimary = 3;
            final int _cursorIndexOfOdometerReading = 4;
            final int _cursorIndexOfBluetoothId = 5;
            final int _cursorIndexOfNotes = 6;
            final int _cursorIndexOfCreatedAt = 7;
            final int _cursorIndexOfUpdatedAt = 8;
            final int _cursorIndexOfArchived = 9;
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Only rows whose id is a requested key are stored, which keeps the map's key
                    // set unchanged.
                    if (_map.containsKey(_tmpKey)) {
                        final VehicleEntity _item_1;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpNickname;
                        if (_cursor.isNull(_cursorIndexOfNickname)) {
                            _tmpNickname = null;
                        } else {
                            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                        }
                        // year stays a nullable Integer, so an unknown year reads as null rather
                        // than 0.
                        final Integer _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPrimary;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
                        // is_primary, like archived below, maps any nonzero integer to true.
                        _tmpIsPrimary = _tmp != 0;
                        final List _tmpOdometerReading;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfOdometerReading)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfOdometerReading);
                        }
                        // odometer_reading is passed to fromJson as text, or as null when the column
                        // is empty.
                        _tmpOdometerReading = OdometerValueConverter.fromJson(_tmp_1);
                        final String _tmpBluetoothId;
                        if (_cursor.isNull(_cursorIndexOfBluetoothId)) {
                            _tmpBluetoothId = null;
                        } else {
                            _tmpBluetoothId = _cursor.getString(_cursorIndexOfBluetoothId);
                        }
                        final String _tmpNotes;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes = null;
                        } else {
                            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        }
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final boolean _tmpArchived;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);
                        _tmpArchived = _tmp_2 != 0;
                        _item_1 = new VehicleEntity(_tmpId, _tmpNickname, _tmpYear, _tmpIsPrimary, _tmpOdometerReading, _tmpBluetoothId, _tmpNotes, _tmpCreatedAt, _tmpUpdatedAt, _tmpArchived);
                        // Overwrites this id's null value with the loaded vehicle.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed here even when the missing id column caused an early return.
            _cursor.close();
        }
    }
}
