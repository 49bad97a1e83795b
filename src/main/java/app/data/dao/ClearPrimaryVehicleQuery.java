/*
 * Supplies one reusable SQL statement that unsets is_primary on every primary vehicle and stamps
 * updated_at with the current Unix time in milliseconds.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearPrimaryVehicleQuery extends SharedSQLiteStatement {
  public ClearPrimaryVehicleQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE vehicles SET is_primary=0, updated_at = (CAST(strftime('%s','now') AS INTEGER) * 1000) WHERE is_primary=1";
    return _query;
  }
}
