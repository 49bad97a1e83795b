package app.data.dao;

import B0.l_2;
import B0.t_2;

/**
 * Placeholders bind in order: classification, then updated_at, then trip id.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class UpdateClassificationStatement extends t_2 {
    public UpdateClassificationStatement(l_2 db) {
        super(db);
    }

    @Override
    public String c() {
        final String _query = "UPDATE trips SET classification=?, updated_at=? WHERE id=?";
        return _query;
    }
}
