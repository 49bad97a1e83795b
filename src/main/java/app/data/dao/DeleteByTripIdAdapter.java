package app.data.dao;

import B0.l_2;
import B0.t_2;

public final class DeleteByTripIdAdapter extends t_2 {

        /**
         * Removes every location row whose trip_id equals the bound value.
         */
        @Override
        public final String c() {
            return "DELETE FROM current_trip_locations WHERE trip_id=?";
        }

        public DeleteByTripIdAdapter(final l_2 database) {
            super(database);

        }
    }
