/*
 * Shared statement that deletes every current_trip_locations row with a given trip_id. Callers
 * bind placeholder 1 before executing it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTripIdAdapter extends SharedSQLiteStatement {

        @Override
        public final String createQuery() {
            return "DELETE FROM current_trip_locations WHERE trip_id=?";
        }

        public DeleteByTripIdAdapter(final RoomDatabase database) {
            super(database);

        }
    }
