package app.data.dao;

import B0.l_2;
import B0.t_2;

public final class ClearPrimaryVehicleQuery extends t_2 {
  public ClearPrimaryVehicleQuery(l_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    // Only rows with is_primary=1 are touched, so other rows keep their updated_at.
    final String _query = "UPDATE vehicles SET is_primary=0, updated_at = CURRENT_TIMESTAMP WHERE is_primary=1";
    return _query;
  }
}
