package app.data.dao;

import B0.l_2;
import B0.t_2;

public final class RenameAdapter extends t_2 {

        @Override
        public final String c() {
            // There is no archived filter, so archived purposes with the same name and
            // classification are renamed too.
            return "UPDATE purposes SET name=? WHERE name=? AND classification=?";
        }

        public RenameAdapter(final l_2 database) {
            super(database);
        }
    }
