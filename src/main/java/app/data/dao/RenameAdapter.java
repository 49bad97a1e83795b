/*
 * Shared UPDATE that renames the purposes rows matching both a current name and a classification.
 * Its placeholders are the new name, the current name and the classification.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RenameAdapter extends SharedSQLiteStatement {

        @Override
        public final String createQuery() {
            return "UPDATE purposes SET name=? WHERE name=? AND classification=?";
        }

        public RenameAdapter(final RoomDatabase database) {
            super(database);
        }
    }
