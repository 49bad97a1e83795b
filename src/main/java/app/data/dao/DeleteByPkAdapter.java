package app.data.dao;

import B0.d_2;
import B0.l_2;

public final class DeleteByPkAdapter extends d_2 {

        /**
         * Removes the rows whose pk equals the single bound value.
         */
        @Override
        public final String c() {
            return "DELETE FROM `current_trip_locations` WHERE `pk` = ?";
        }

        public DeleteByPkAdapter(final l_2 database) {
            super(database);
        }
    }
