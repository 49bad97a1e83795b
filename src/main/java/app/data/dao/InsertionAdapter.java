/*
 * Insert-or-replace statement for current_trip_locations. bind maps one CurrentTripLocationEntity
 * onto the six placeholders in the column order of the SQL.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity;

public final class InsertionAdapter extends EntityInsertionAdapter {

        @Override
        public final String createQuery() {
            // nullif(?, 0) stores a pk of 0 as NULL rather than 0. A nonzero pk that already
            // exists makes REPLACE overwrite that row.
            return "INSERT OR REPLACE INTO `current_trip_locations` (`pk`,`trip_id`,`latitude`,`longitude`,`altitude`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
        }

        @Override
        public final void bind(final SupportSQLiteStatement statement, final Object item) {
            CurrentTripLocationEntity entity = (CurrentTripLocationEntity) item;
            statement.bindLong(1, entity.getPk());
            // A null trip id is bound as SQL NULL. bindString is used only for non-null values.
            if (entity.getTripId() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, entity.getTripId());
            }

            statement.bindDouble(3, entity.getLatitude());
            statement.bindDouble(4, entity.getLongitude());
            statement.bindDouble(5, entity.getAltitude());
            statement.bindLong(6, entity.getCreatedAt());
        }


        public InsertionAdapter(final RoomDatabase database, final int kind) {
            super(database);
        }
    }
