/*
 * Supplies the reusable SQL that stamps a trip's updated_at and sets its archived flag to '1'. It
 * binds the timestamp first and the trip id second.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ArchiveTripStatement extends SharedSQLiteStatement {
    public ArchiveTripStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE trips SET updated_at=?, archived='1' WHERE id=?";
        return _query;
    }
}
