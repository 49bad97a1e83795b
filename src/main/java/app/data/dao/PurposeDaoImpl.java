package app.data.dao;

import A1.p_2;

import B0.l_2;
import B0.n_2;
import B0.r_2;

import G0.f_2;

import T3.u_2;

import android.database.Cursor;

import app.network.NetworkUtils;

import com.braterel.obvivan.data.db.entities.PurposeEntity;
import com.braterel.obvivan.data.entities.Classification;

import java.util.ArrayList;

import j7.b_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurposeDaoImpl extends PurposeDao {

    public final l_2 database;

    public final B0.d_2 insertionAdapter;

    public final NetworkUtils classificationConverter;

    public final RenameAdapter renameAdapter;

    public PurposeDaoImpl(
            final l_2 database) {
        this.classificationConverter = new NetworkUtils();

        this.database = database;
        this.insertionAdapter = new B0.d_2(database, 1) {

            @Override
            public final String c() {
                // OR REPLACE overwrites a conflicting row. Placeholder order follows the column
                // list.
                return "INSERT OR REPLACE INTO `purposes` (`name`,`classification`,`removable`,`archived`) VALUES (?,?,?,?)";
            }

            @Override
            public final void e(final f_2 statement, final Object item) {
                PurposeEntity entity = (PurposeEntity) item;
                if (entity.getName() == null) {
                    statement.B(1);
                } else {
                    statement.r(1, entity.getName());
                }

                // Classifications are stored by enum constant name. Renaming a constant leaves
                // existing rows unmatched by the queries below.
                Classification classification = entity.getClassification();

                String classificationName = null;
                if (classification != null) {
                    classificationName = classification.name();
                }

                if (classificationName == null) {
                    statement.B(2);
                } else {
                    statement.r(2, classificationName);
                }

                // Booleans are stored as 1 and 0. The read paths treat any non-zero value as true.
                statement.W(3, entity.getRemovable() ? 1 : 0);
                statement.W(4, entity.getArchived() ? 1 : 0);
            }

        };

        this.renameAdapter = new RenameAdapter(database);
    }

    @Override
    public r_2 observeAll() {
        // Only non-archived purposes are observed, the same filter count and the lookups use.
        n_2 query = n_2.o(0, "SELECT * FROM purposes WHERE archived == '0'");
        return this.database.e.b(
                new String[] {"purposes"},
                new u_2(this, 1, query)
        );
    }

    @Override
    public int count() {
        n_2 query = n_2.o(0, "SELECT COUNT(*) FROM purposes WHERE archived == '0'");

        database.b();

        Cursor cursor = p_2.t(database, query, false);
        int purposesArchived;

        try {
            // An empty cursor gives 0. That return still passes through finally, so the cursor and
            // the query are released.
            boolean moveToFirst = cursor.moveToFirst();

            if (!moveToFirst) {
                return 0;
            }

            purposesArchived = cursor.getInt(0);

        } finally {
            cursor.close();
            query.p();
        }

        return purposesArchived;
    }

    @Override
    public ArrayList<PurposeEntity> getByClassification(final Classification classification) {
        // The classification is matched by its enum name. A null classification goes through B(1)
        // rather than r.
        n_2 query = n_2.o(1, "SELECT * FROM purposes WHERE classification=? AND archived == '0'");
        String classificationName = null;

        if (classification != null) {
            classificationName = classification.name();
        }

        if (classificationName == null) {
            query.B(1);
        } else {
            query.r(1, classificationName);
        }

        database.b();

        Cursor cursor = p_2.t(database, query, false);

        ArrayList result;
        try {
            int columnName = A5.d_2.j(cursor, "name");
            int columnClassification = A5.d_2.j(cursor, "classification");
            int columnRemovable = A5.d_2.j(cursor, "removable");
            int columnArchived = A5.d_2.j(cursor, "archived");

            result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                boolean archived, removable;
                String name = cursor.isNull(columnName)
                        ? null
                        : cursor.getString(columnName);

                String storedClassification = cursor.isNull(columnClassification)
                        ? null
                        : cursor.getString(columnClassification);

                // A null column reaches parseClassification as null.
                Classification parsedClassification = NetworkUtils.parseClassification(storedClassification);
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
            query.p();
        }

        return result;
    }

    @Override
    public PurposeEntity findByNameAndClassification(
            final Classification classification,
            final String name) {
        // Stored names are upper-cased before comparison, so name must already be upper-case to
        // match any row.
        n_2 query = n_2.o(2, "SELECT * FROM purposes WHERE UPPER(name)=? AND classification=? AND archived == '0'");
        PurposeEntity result = null;

        // Unlike the other parameters, name is bound with no null check.
        query.r(1, name);

        String classificationName = null;
        if (classification != null) {
            classificationName = classification.name();
        }

        if (classificationName == null) {
            query.B(2);
        } else {
            query.r(2, classificationName);
        }

        database.b();

        Cursor cursor = p_2.t(database, query, false);
        try {
            int columnName = A5.d_2.j(cursor, "name");
            int columnClassification = A5.d_2.j(cursor, "classification");
            int columnRemovable = A5.d_2.j(cursor, "removable");
            int columnArchived = A5.d_2.j(cursor, "archived");

            String storedName = null;
            // Only the first row is used. With no match, the method returns null.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(columnName)) {
                    storedName = cursor.getString(columnName);
                }

                String storedClassification = null;
                if (!cursor.isNull(columnClassification)) {
                    storedClassification = cursor.getString(columnClassification);
                }

                Classification parsedClassification = NetworkUtils.parseClassification(storedClassification);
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
            query.p();
        }

        return result;
    }

    @Override
    public long insert(final PurposeEntity approvedPurpose) {
        database.b();
        database.c();

        long result;

        try {
            // n() is reached only if the insert succeeds. j() runs either way.
            result = insertionAdapter.g(approvedPurpose);
            database.n();
        } finally {
            database.j();
        }

        return result;
    }

    @Override
    public b_2 insertAll(
            final ArrayList<PurposeEntity> approvedPurposes) {
        database.b();
        database.c();

        b_2 result;
        try {
            // Same pattern as insert: n() is reached only after the whole list has been inserted.
            result = insertionAdapter.h(approvedPurposes);
            database.n();
        } finally {
            database.j();
        }

        return result;
    }

    @Override
    public void renamePurpose(final String newName, final String purposeName, final Classification classification) {
        database.b();

        // Bindings follow the SQL: 1 is the new name, 2 the current name, 3 the classification.
        // All are set before database.c().
        RenameAdapter adapter = renameAdapter;
        f_2 sqlStatement = adapter.a();
        if (newName == null) {
            sqlStatement.B(1);
        } else {
            sqlStatement.r(1, newName);
        }

        if (purposeName == null) {
            sqlStatement.B(2);
        } else {
            sqlStatement.r(2, purposeName);
        }

        String string = null;
        if (classification != null) {
            string = classification.name();
        }

        if (string == null) {
            sqlStatement.B(3);
        } else {
            sqlStatement.r(3, string);
        }

        database.c();
        try {
            sqlStatement.x();
            database.n();
        } finally {
            database.j();
            // The statement is handed back after j(), even when x() throws.
            adapter.d(sqlStatement);
        }
    }
}
