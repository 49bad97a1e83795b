/*
 * Delete statement for current_trip_locations that removes the row whose pk matches. bind fills
 * the single placeholder from the entity's pk, casting the item to CurrentTripLocationEntity.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class DeleteByPkAdapter extends EntityDeletionOrUpdateAdapter {

        @Override
        public final String createQuery() {
            return "DELETE FROM `current_trip_locations` WHERE `pk` = ?";
        }

        @Override
        public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
            statement.bindLong(1, ((com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity) item).getPk());
        }

        public DeleteByPkAdapter(final RoomDatabase database) {
            super(database);
        }
    }
