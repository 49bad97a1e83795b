/*
 * Supplies the reusable SQL that removes every current_trip_locations row whose trip_id equals the
 * single bound argument, leaving the trips table untouched.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class DeleteLocationsStatement extends SharedSQLiteStatement {
    public DeleteLocationsStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM current_trip_locations WHERE trip_id = ?";
        return _query;
    }
}
