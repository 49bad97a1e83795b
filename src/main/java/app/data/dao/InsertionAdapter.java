package app.data.dao;

import B0.d_2;
import B0.l_2;

import G0.f_2;

import com.braterel.obvivan.data.db.entities.CurrentTripLocationEntity;

public final class InsertionAdapter extends d_2 {

        @Override
        public final String c() {
            // OR REPLACE overwrites a row that conflicts on a key. nullif makes a pk of 0 insert
            // as NULL. Placeholders 1 to 6 follow the column list.
            return "INSERT OR REPLACE INTO `current_trip_locations` (`pk`,`trip_id`,`latitude`,`longitude`,`altitude`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?)";
        }

        /**
         * Binds in column-list order. Only trip_id may be null.
         */
        @Override
        public final void e(final f_2 statement, final Object item) {
            CurrentTripLocationEntity entity = (CurrentTripLocationEntity) item;
            statement.W(1, entity.getPk());
            if (entity.getTripId() == null) {
                statement.B(2);
            } else {
                statement.r(2, entity.getTripId());
            }

            statement.D(3, entity.getLatitude());
            statement.D(4, entity.getLongitude());
            statement.D(5, entity.getAltitude());
            statement.W(6, entity.getCreatedAt());
        }


        public InsertionAdapter(final l_2 database, final int kind) {
            super(database, kind);
        }
    }
