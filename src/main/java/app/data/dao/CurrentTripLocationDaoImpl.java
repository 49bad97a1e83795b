/*
 * Stores, reads and deletes location rows of the current_trip_locations table, keyed by trip id.
 * Writes run inside database transactions and use shared prepared statements from InsertionAdapter
 * and DeleteByTripIdAdapter, which are acquired, bound, executed and then released. Reads bind a
 * pooled RoomSQLiteQuery, walk the cursor and turn each row into a CurrentTripLocationEntity.
 * replaceForTrip puts the inherited delete-then-insert inside one outer transaction, so the
 * transactions opened by deleteByTripId and insertAll succeed or roll back together.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrentTripLocationDaoImpl extends CurrentTripLocationDao {

    // Every write and query in this class runs against this database.
    public final RoomDatabase database;

    // insert and insertAll both use this. Its INSERT OR REPLACE overwrites a row whose pk already
    // exists instead of failing.
    public final InsertionAdapter insertionAdapter;

    public final DeleteByTripIdAdapter deleteByTripIdAdapter;

    public CurrentTripLocationDaoImpl(
            final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database, 1);

        new DeleteByPkAdapter(database);

        this.deleteByTripIdAdapter = new DeleteByTripIdAdapter(database);
    }

    @Override
    public void insertAll(final ArrayList<CurrentTripLocationEntity> locations) {
        // Room throws here when called on the main thread, unless the database was built to allow
        // main-thread queries.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // every row goes through one shared insert statement
            InsertionAdapter adapter = this.insertionAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                // An empty list executes nothing and still commits. If any executeInsert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the rows
                // already inserted in this call.
                for (Object location : locations) {
                    adapter.bind(statement, location);
                    statement.executeInsert();
                }
            } finally {
                // Releasing in its own finally returns the shared statement even when binding or
                // inserting throws.
                adapter.release(statement);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public long insert(final CurrentTripLocationEntity entity) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        long result;
        try {
            // Returns the SQLite row id of the written row. A pk of 0 is sent as NULL by the
            // nullif in the insert SQL.
            result = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public void deleteByTripId(final String tripId) {
        this.database.assertNotMainThread();
        // Parameters are bound before database.beginTransaction(). The statement is handed back in the finally,
        // after j().
        SupportSQLiteStatement sqlStatement = this.deleteByTripIdAdapter.acquire();

        // A null tripId binds SQL NULL. trip_id=NULL is never true in SQL, so that call deletes no
        // rows.
        if (tripId == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, tripId);
        }

        this.database.beginTransaction();
        try {
            sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByTripIdAdapter.release(sqlStatement);
        }
    }

    @Override
    public ArrayList<CurrentTripLocationEntity> getByTripId(
            final String tripId) {
        // The 1 is the number of placeholders. release in the finally below returns this pooled
        // query object.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM current_trip_locations WHERE trip_id=?", 1);

        if (tripId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, tripId);
        }

        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(
                this.database,
                query,
                false,
                null
        );

        ArrayList<CurrentTripLocationEntity> result;
        try {
            // Columns are looked up by name once, before the loop, so SELECT * column order does
            // not matter. A missing column throws IllegalArgumentException.
            int columnPk = CursorUtil.getColumnIndexOrThrow(cursor, "pk");
            int columnTripId = CursorUtil.getColumnIndexOrThrow(cursor, "trip_id");
            int columnLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int columnLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int columnAltitude = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int columnCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");

            // The list is presized to the row count. No matching rows gives an empty list, never
            // null.
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long pk = cursor.getLong(columnPk);
                // trip_id is the only column read with a null check. The others go straight to
                // getDouble or getLong.
                String storedTripId = cursor.isNull(columnTripId)
                        ? null
                        : cursor.getString(columnTripId);
                double latitude = cursor.getDouble(columnLatitude);
                double longitude = cursor.getDouble(columnLongitude);
                double altitude = cursor.getDouble(columnAltitude);
                long createdAt = cursor.getLong(columnCreatedAt);

                CurrentTripLocationEntity entity = new CurrentTripLocationEntity(
                        pk,
                        storedTripId,
                        latitude,
                        longitude,
                        altitude,
                        createdAt);

                result.add(entity);
            }
        } finally {
            // The cursor is closed and the query released even when a column lookup or row read
            // throws.
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public void replaceForTrip(final String tripId, final ArrayList<CurrentTripLocationEntity> locations) {
        // If insertAll fails after deleteByTripId has run, this outer transaction is not marked
        // successful, so the deletion rolls back too and the old rows stay.
        this.database.beginTransaction();
        try {
            super.replaceForTrip(tripId, locations);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
