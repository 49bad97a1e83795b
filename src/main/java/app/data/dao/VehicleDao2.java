/*
 * Implements the vehicle data-access methods on Room for the vehicles table. Writes go through two
 * entity adapters that bind the same ten columns in the same order, each write inside its own
 * transaction. Reads rebuild VehicleEntity objects column by column, turning 0/1 integers back
 * into booleans and JSON text back into odometer lists through OdometerValueConverter. observeAll
 * wraps getAll in a LiveData that reruns on table changes, and clearAllPrimary reuses one shared
 * prepared statement. Each query or write asserts it is off the main thread before it reaches the
 * database.
 */
package app.data.dao;

import androidx.room.util.DBUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import androidx.sqlite.db.SupportSQLiteStatement;


import android.database.Cursor;

import app.network.OdometerValueConverter;

import com.braterel.obvivan.data.db.entities.VehicleEntity;
import com.braterel.obvivan.data.entities.OdometerValue;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao2 extends VehicleDao {
  public final OdometerValueConverter odometerConverter = new OdometerValueConverter();

  // Passed to both adapters and the clear-primary statement, and used by every method here to run
  // queries and transactions.
  public final RoomDatabase database;

  // Builds and binds the INSERT for one VehicleEntity. With OR ABORT, a constraint conflict makes
  // the insert throw instead of replacing or skipping the row, and the surrounding transaction
  // then rolls back.
  public final EntityInsertionAdapter insertAdapter;

  // Builds and binds the UPDATE that rewrites every column of the row whose id matches the
  // entity's id.
  public final EntityDeletionOrUpdateAdapter updateAdapter;

  // Holds one compiled clear-primary statement that clearAllPrimary acquires and releases around
  // each run.
  public final ClearPrimaryVehicleQuery clearPrimaryQuery;

  public VehicleDao2(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        // Placeholders 1 to 10 follow this column list, so bind below must keep the same order;
        // adding a column means changing both.
        return "INSERT OR ABORT INTO `vehicles` (`id`,`nickname`,`year`,`is_primary`,`odometer_reading`,`bluetooth_id`,`notes`,`created_at`,`updated_at`,`archived`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final VehicleEntity entity = (VehicleEntity) item;
        // Nullable fields use bindNull because the string binder does not accept null and unboxing
        // a null year for bindLong would throw; the same pattern repeats for each nullable column.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNickname());
        }
        if (entity.getYear() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getYear());
        }
        // Booleans are stored as the integers 1 and 0; the read paths turn any nonzero value back
        // into true.
        final int _tmp = entity.isPrimary() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // The odometer list is stored as JSON text; if the converter returns null, the column gets
        // SQL NULL.
        final String _tmp_1 = OdometerValueConverter.toJson(entity.getOdometerReading());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getBluetoothId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBluetoothId());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotes());
        }
        // Timestamps are primitive longs, so they are bound as they are, with no null branch.
        statement.bindLong(8, entity.getCreatedAt());
        statement.bindLong(9, entity.getUpdatedAt());
        final int _tmp_2 = entity.getArchived() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public final String createQuery() {
        // The SET also writes id, with the same value as the WHERE placeholder, so the key is
        // never changed by this statement.
        return "UPDATE OR ABORT `vehicles` SET `id` = ?,`nickname` = ?,`year` = ?,`is_primary` = ?,`odometer_reading` = ?,`bluetooth_id` = ?,`notes` = ?,`created_at` = ?,`updated_at` = ?,`archived` = ? WHERE `id` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final VehicleEntity entity = (VehicleEntity) item;
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getNickname() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNickname());
        }
        if (entity.getYear() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getYear());
        }
        final int _tmp = entity.isPrimary() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = OdometerValueConverter.toJson(entity.getOdometerReading());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getBluetoothId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBluetoothId());
        }
        if (entity.getNotes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getNotes());
        }
        statement.bindLong(8, entity.getCreatedAt());
        statement.bindLong(9, entity.getUpdatedAt());
        final int _tmp_2 = entity.getArchived() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        // Placeholder 11 is the WHERE key. A null id binds NULL, and id = NULL is never true in
        // SQL, so no row is updated and the call returns 0.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
      }
    };
    this.clearPrimaryQuery = new ClearPrimaryVehicleQuery(database);
  }

  // Returns the SQLite rowid of the new row, not the string id column. The transaction commits
  // only once setTransactionSuccessful has run; if the insert throws, endTransaction rolls it back
  // and the exception reaches the caller.
  @Override
  public final long insert(final VehicleEntity vehicle) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      final long _result = insertAdapter.insertAndReturnId(vehicle);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed, which is 0 when no row has the entity's id.
  @Override
  public final int update(final VehicleEntity vehicle) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      int _total = 0;
      // handle acquires, binds and runs the statement, and releases it even when binding or
      // execution throws, before the outer finally runs.
      _total += updateAdapter.handle(vehicle);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  // Matches on bluetooth_id, not on id. It returns the first row whose bluetooth_id equals the
  // argument, or null when no row does. There is no ORDER BY, so if several rows share a
  // bluetooth_id, SQLite decides which one LIMIT 1 keeps.
  @Override
  public final VehicleEntity getById(final String bluetoothId) {
    final String _sql = "SELECT * FROM vehicles WHERE bluetooth_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bluetoothId);
    database.assertNotMainThread();
    // false takes the cursor as returned, without copying it into memory, and null means no
    // cancellation signal; the cursor therefore stays open until the finally block.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, so SELECT * keeps working if the table's
      // column order changes; a missing column throws here rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary");
      final int _cursorIndexOfOdometerReading = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer_reading");
      final int _cursorIndexOfBluetoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_id");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      final VehicleEntity _result;
      // moveToFirst is false on an empty result, which is how a missing vehicle becomes a null
      // return.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        final boolean _tmpIsPrimary;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
        _tmpIsPrimary = _tmp != 0;
        final List<OdometerValue> _tmpOdometerReading;
        final String _tmp_1;
        // A NULL odometer column reaches fromJson as null, so the list the entity receives depends
        // on how the converter handles null.
        if (_cursor.isNull(_cursorIndexOfOdometerReading)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOdometerReading);
        }
        _tmpOdometerReading = OdometerValueConverter.fromJson(_tmp_1);
        final String _tmpBluetoothId;
        if (_cursor.isNull(_cursorIndexOfBluetoothId)) {
          _tmpBluetoothId = null;
        } else {
          _tmpBluetoothId = _cursor.getString(_cursorIndexOfBluetoothId);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final boolean _tmpArchived;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);
        _tmpArchived = _tmp_2 != 0;
        // The constructor arguments follow the same column order as the insert and update binds.
        _result = new VehicleEntity(_tmpId,_tmpNickname,_tmpYear,_tmpIsPrimary,_tmpOdometerReading,_tmpBluetoothId,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt,_tmpArchived);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query object to Room's pool; after release the
      // statement must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList<VehicleEntity> getAll() {
    // is_primary DESC puts rows with 1 before rows with 0, and the order within each group is not
    // fixed. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM vehicles ORDER BY is_primary DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary");
      final int _cursorIndexOfOdometerReading = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer_reading");
      final int _cursorIndexOfBluetoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_id");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
      // Sized to the row count up front, so adding every row never grows the list.
      final ArrayList<VehicleEntity> _result = new ArrayList<VehicleEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once, mapping it the
      // same way getById does.
      while (_cursor.moveToNext()) {
        final VehicleEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final Integer _tmpYear;
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _tmpYear = null;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        final boolean _tmpIsPrimary;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
        _tmpIsPrimary = _tmp != 0;
        final List<OdometerValue> _tmpOdometerReading;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOdometerReading)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOdometerReading);
        }
        _tmpOdometerReading = OdometerValueConverter.fromJson(_tmp_1);
        final String _tmpBluetoothId;
        if (_cursor.isNull(_cursorIndexOfBluetoothId)) {
          _tmpBluetoothId = null;
        } else {
          _tmpBluetoothId = _cursor.getString(_cursorIndexOfBluetoothId);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final boolean _tmpArchived;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfArchived);
        _tmpArchived = _tmp_2 != 0;
        _item = new VehicleEntity(_tmpId,_tmpNickname,_tmpYear,_tmpIsPrimary,_tmpOdometerReading,_tmpBluetoothId,_tmpNotes,_tmpCreatedAt,_tmpUpdatedAt,_tmpArchived);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData whose value is the list getAll builds. Room runs the callable off the main
  // thread while the LiveData is observed, so getAll's main-thread assertion does not fire.
  @Override
  public final LiveData observeAll() {
    final String _sql = "SELECT * FROM vehicles ORDER BY is_primary DESC";
    // `vehicles` is the only table this query reads, and it is the one named here. getAll runs
    // _sql again each time the table changes.
    return database.getInvalidationTracker().createLiveData(new String[] {"vehicles"}, new java.util.concurrent.Callable<ArrayList<VehicleEntity>>() {
      @Override
      public ArrayList<VehicleEntity> call() {
        return getAll();
      }
    });
  }

  // COUNT(*) yields one row even for an empty table, with the value 0; the else branch only covers
  // a cursor with no rows at all.
  @Override
  public final int count() {
    final String _sql = "SELECT COUNT(*) FROM vehicles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows had is_primary=1 and were reset, each also getting a fresh updated_at in
  // milliseconds; the result is 0 when no vehicle was primary. The statement is released in the
  // finally after the transaction ends, so a failing update still returns it to the shared slot.
  @Override
  public final int clearAllPrimary() {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = clearPrimaryQuery.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the changed-row count, for example 1 when exactly one vehicle
      // was primary.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      clearPrimaryQuery.release(_stmt);
    }
  }
}
