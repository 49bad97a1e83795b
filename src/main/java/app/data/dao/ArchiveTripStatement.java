package app.data.dao;

import B0.l_2;
import B0.t_2;

/**
 * Sets updated_at and archived; binds updated_at first, then the trip id.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ArchiveTripStatement extends t_2 {
    public ArchiveTripStatement(l_2 db) {
        super(db);
    }

    @Override
    public String c() {
        final String _query = "UPDATE trips SET updated_at=?, archived='1' WHERE id=?";
        return _query;
    }
}
