package app.data.dao;

import A1.p_2;

import B0.l_2;
import B0.n_2;

import G0.f_2;

import android.database.Cursor;

import com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrentTripLocationDaoImpl extends CurrentTripLocationDao {

    public final l_2 database;

    public final InsertionAdapter insertionAdapter;

    public final DeleteByTripIdAdapter deleteByTripIdAdapter;

    public CurrentTripLocationDaoImpl(
            final l_2 database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database, 1);

        new DeleteByPkAdapter(database);

        this.deleteByTripIdAdapter = new DeleteByTripIdAdapter(database);
    }

    @Override
    public void insertAll(final ArrayList<CurrentTripLocationEntity> locations) {
        this.database.b();
        this.database.c();

        try {
            // every row goes through one shared insert statement
            InsertionAdapter adapter = this.insertionAdapter;
            f_2 statement = adapter.a();
            // d(statement) sits in an inner finally, so the statement is handed back even when
            // binding or t0() throws for a row.
            try {
                for (Object location : locations) {
                    adapter.e(statement, location);
                    statement.t0();
                }
            } finally {
                adapter.d(statement);
            }
            // Reached only after every row succeeds, including with an empty list. j() below runs
            // on every path.
            this.database.n();
        } finally {
            this.database.j();
        }

    }

    @Override
    public long insert(final CurrentTripLocationEntity entity) {
        this.database.b();
        this.database.c();

        long result;
        try {
            result = this.insertionAdapter.g(entity);
            this.database.n();
        } finally {
            this.database.j();
        }

        return result;
    }

    @Override
    public void deleteByTripId(final String tripId) {
        this.database.b();
        // Parameters are bound before database.c(). The statement is handed back in the finally,
        // after j().
        f_2 sqlStatement = this.deleteByTripIdAdapter.a();

        // r(1, ...) is never given null; a null id goes through B(1) instead.
        if (tripId == null) {
            sqlStatement.B(1);
        } else {
            sqlStatement.r(1, tripId);
        }

        this.database.c();
        try {
            sqlStatement.x();
            this.database.n();
        } finally {
            this.database.j();
            this.deleteByTripIdAdapter.d(sqlStatement);
        }
    }

    @Override
    public ArrayList<CurrentTripLocationEntity> getByTripId(
            final String tripId) {
        n_2 query = n_2.o(1, "SELECT * FROM current_trip_locations WHERE trip_id=?");

        if (tripId == null) {
            query.B(1);
        } else {
            query.r(1, tripId);
        }

        this.database.b();
        Cursor cursor = p_2.t(
                this.database,
                query,
                false
        );

        ArrayList<CurrentTripLocationEntity> result;
        try {
            // Indexes are looked up by column name, so the table's column order does not matter.
            int columnPk = A5.d_2.j(cursor, "pk");
            int columnTripId = A5.d_2.j(cursor, "trip_id");
            int columnLatitude = A5.d_2.j(cursor, "latitude");
            int columnLongitude = A5.d_2.j(cursor, "longitude");
            int columnAltitude = A5.d_2.j(cursor, "altitude");
            int columnCreatedAt = A5.d_2.j(cursor, "created_at");

            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long pk = cursor.getLong(columnPk);
                // trip_id is the only column read as nullable. The others are read as primitives.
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
            // The cursor and the query are both released even if reading a row throws.
            cursor.close();
            query.p();
        }

        // No matches give an empty list, never null.
        return result;
    }

    @Override
    public void replaceForTrip(final String tripId, final ArrayList<CurrentTripLocationEntity> locations) {
        // Wraps the delete and the insert, which each call c() and j() themselves. n() runs only
        // when both finish without throwing.
        this.database.c();
        try {
            super.replaceForTrip(tripId, locations);
            this.database.n();
        } finally {
            this.database.j();
        }
    }
}
