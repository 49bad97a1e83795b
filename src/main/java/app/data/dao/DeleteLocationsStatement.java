package app.data.dao;

import B0.l_2;
import B0.t_2;

/**
 * Removes every location row for one trip id. Used by deleteById.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class DeleteLocationsStatement extends t_2 {
    public DeleteLocationsStatement(l_2 db) {
        super(db);
    }

    @Override
    public String c() {
        final String _query = "DELETE FROM current_trip_locations WHERE trip_id = ?";
        return _query;
    }
}
