/*
 * Reads and writes the purposes table as PurposeEntity objects. A classification is stored as its
 * enum name() string and read back with Classification.valueOf. removable and archived are stored
 * as 1 or 0 and read back with != 0. Lookups run on the calling thread against a bound
 * RoomSQLiteQuery. observeAll instead returns LiveData that reruns its query when the invalidation
 * tracker reports a change to purposes. Inserts and the rename each run in their own transaction,
 * and the rename uses the shared RenameAdapter statement.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import androidx.sqlite.db.SupportSQLiteStatement;


import android.database.Cursor;


import com.braterel.obvivan.data.db.entities.PurposeEntity;
import com.braterel.obvivan.data.entities.Classification;

import java.util.ArrayList;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurposeDaoImpl extends PurposeDao {

    public final RoomDatabase database;

    // insert and insertAll both use this statement. INSERT OR REPLACE replaces a conflicting row
    // instead of failing.
    public final EntityInsertionAdapter insertionAdapter;

    public final RenameAdapter renameAdapter;

    public PurposeDaoImpl(
            final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {

            @Override
            public final String createQuery() {
                // The column order here must match the bind indices below: 1 name, 2
                // classification, 3 removable, 4 archived.
                return "INSERT OR REPLACE INTO `purposes` (`name`,`classification`,`removable`,`archived`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object item) {
                PurposeEntity entity = (PurposeEntity) item;
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }

                Classification classification = entity.getClassification();

                // The enum is stored by name(). If a stored string later has no matching constant,
                // Classification.valueOf throws IllegalArgumentException when the row is read.
                String classificationName = null;
                if (classification != null) {
                    classificationName = classification.name();
                }

                if (classificationName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, classificationName);
                }

                // true is written as 1 and false as 0. The reads treat any non-zero value as true
                // and filter on archived == '0'.
                statement.bindLong(3, entity.getRemovable() ? 1 : 0);
                statement.bindLong(4, entity.getArchived() ? 1 : 0);
            }

        };

        this.renameAdapter = new RenameAdapter(database);
    }

    @Override
    public LiveData observeAll() {
        // The query takes no arguments, hence 0. Only rows whose archived flag is 0 are returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purposes WHERE archived == '0'", 0);
        // The LiveData tracks the purposes table. While it is observed, an insert or rename on
        // that table makes the callable below run again.
        return this.database.getInvalidationTracker().createLiveData(
                new String[] {"purposes"},
                new java.util.concurrent.Callable<ArrayList<PurposeEntity>>() {
                    @Override
                    public ArrayList<PurposeEntity> call() {
                        // Runs the query again on each change of the purposes table.
                        Cursor cursor = DBUtil.query(database, query, false, null);
                        try {
                            ArrayList<PurposeEntity> result = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                // Column indexes are looked up inside the loop here. A null
                                // classification column gives a null enum, and any other stored
                                // string goes through valueOf.
                                String storedClassification = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "classification"));
                                result.add(new PurposeEntity(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                                        storedClassification != null ? Classification.valueOf(storedClassification) : null,
                                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "removable")) != 0,
                                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "archived")) != 0));
                            }
                            return result;
                        } finally {
                            cursor.close();
                        }
                    }
                }
        );
    }

    @Override
    public int count() {
        // COUNT(*) yields one row, so the moveToFirst check returns 0 only if the cursor comes
        // back empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM purposes WHERE archived == '0'", 0);

        database.assertNotMainThread();

        Cursor cursor = DBUtil.query(database, query, false, null);
        // Despite its name, this holds the number of rows with archived 0.
        int purposesArchived;

        try {
            boolean moveToFirst = cursor.moveToFirst();

            if (!moveToFirst) {
                // A return inside try still runs the finally, so the cursor and query are released
                // on this path too.
                return 0;
            }

            purposesArchived = cursor.getInt(0);

        } finally {
            cursor.close();
            query.release();
        }

        return purposesArchived;
    }

    @Override
    public ArrayList<PurposeEntity> getByClassification(final Classification classification) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purposes WHERE classification=? AND archived == '0'", 1);
        String classificationName = null;

        if (classification != null) {
            classificationName = classification.name();
        }

        // A null classification binds NULL. classification=NULL matches nothing, so the result is
        // an empty list.
        if (classificationName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, classificationName);
        }

        database.assertNotMainThread();

        Cursor cursor = DBUtil.query(database, query, false, null);

        ArrayList result;
        try {
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnClassification = CursorUtil.getColumnIndexOrThrow(cursor, "classification");
            int columnRemovable = CursorUtil.getColumnIndexOrThrow(cursor, "removable");
            int columnArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");

            // The list is presized to the row count. No matches gives an empty list, never null.
            result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                boolean archived, removable;
                String name = cursor.isNull(columnName)
                        ? null
                        : cursor.getString(columnName);

                String storedClassification = cursor.isNull(columnClassification)
                        ? null
                        : cursor.getString(columnClassification);

                // A null column gives a null classification.
                Classification parsedClassification = storedClassification != null ? Classification.valueOf(storedClassification) : null;
                removable = cursor.getInt(columnRemovable) != 0;
                archived = cursor.getInt(columnArchived) != 0;

                PurposeEntity entity = new PurposeEntity(
                        name,
                        parsedClassification,
                        removable,
                        archived
                );

                result.add(entity);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public PurposeEntity findByNameAndClassification(
            final Classification classification,
            final String name) {
        // Stored names are upper-cased before the comparison but the argument is not. For example,
        // a stored "Work" matches the argument "WORK" but not "Work".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purposes WHERE UPPER(name)=? AND classification=? AND archived == '0'", 2);
        PurposeEntity result = null;

        query.bindString(1, name);

        String classificationName = null;
        if (classification != null) {
            classificationName = classification.name();
        }

        if (classificationName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, classificationName);
        }

        database.assertNotMainThread();

        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int columnName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnClassification = CursorUtil.getColumnIndexOrThrow(cursor, "classification");
            int columnRemovable = CursorUtil.getColumnIndexOrThrow(cursor, "removable");
            int columnArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");

            String storedName = null;
            // Only the first matching row is read. With no match, result stays null.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(columnName)) {
                    storedName = cursor.getString(columnName);
                }

                String storedClassification = null;
                if (!cursor.isNull(columnClassification)) {
                    storedClassification = cursor.getString(columnClassification);
                }

                Classification parsedClassification = storedClassification != null ? Classification.valueOf(storedClassification) : null;
                boolean removable = cursor.getInt(columnRemovable) != 0;
                boolean archived = cursor.getInt(columnArchived) != 0;
                result = new PurposeEntity(
                        storedName,
                        parsedClassification,
                        removable,
                        archived
                );
            }

        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public long insert(final PurposeEntity approvedPurpose) {
        database.assertNotMainThread();
        database.beginTransaction();

        long result;

        try {
            // Returns the SQLite row id of the written row, not its name.
            result = insertionAdapter.insertAndReturnId(approvedPurpose);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    @Override
    public List<Long> insertAll(
            final ArrayList<PurposeEntity> approvedPurposes) {
        database.assertNotMainThread();
        database.beginTransaction();

        List<Long> result;
        try {
            // Returns one id per entity in list order. All of them are written in this one
            // transaction, so a failure rolls every row back.
            result = insertionAdapter.insertAndReturnIdsList(approvedPurposes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    @Override
    public void renamePurpose(final String newName, final String purposeName, final Classification classification) {
        database.assertNotMainThread();

        // Bindings follow the SQL: 1 is the new name, 2 the current name, 3 the classification.
        // All are set before database.beginTransaction().
        RenameAdapter adapter = renameAdapter;
        // This shared statement must be released in the finally below so later renames can reuse
        // it.
        SupportSQLiteStatement sqlStatement = adapter.acquire();
        if (newName == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, newName);
        }

        if (purposeName == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, purposeName);
        }

        String string = null;
        if (classification != null) {
            string = classification.name();
        }

        if (string == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, string);
        }

        database.beginTransaction();
        try {
            // The affected-row count is discarded. A rename whose current name or classification
            // matches nothing, or is null, changes no row and raises no error. Archived rows are
            // renamed as well, because the SQL has no archived filter.
            sqlStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            adapter.release(sqlStatement);
        }
    }
}
