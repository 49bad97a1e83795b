/*
 * Supplies the reusable SQL that sets a trip's classification and updated_at by id. Arguments bind
 * in that order: classification, timestamp, id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class UpdateClassificationStatement extends SharedSQLiteStatement {
    public UpdateClassificationStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE trips SET classification=?, updated_at=? WHERE id=?";
        return _query;
    }
}
