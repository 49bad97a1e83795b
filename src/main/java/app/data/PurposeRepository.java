/*
 * Converts between the DAO's PurposeEntity rows and Purpose values in both directions, copying
 * name, classification, removable and archived field by field. Reads happen either once
 * (getPurposes, countPurposes, isNameAvailable) or through a LiveData that re-maps the full list
 * on each emission. Writes build entities and hand them to the DAO one at a time or as a batch.
 * All DAO work goes through the one PurposeDao taken from the Database at construction.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.data.dao.PurposeDao;

import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.data.db.entities.PurposeEntity;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Purpose;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PurposeRepository {
    public final PurposeDao dao;

    public PurposeRepository(Database database) {
        Intrinsics.checkNotNullParameter(database, "database");
        dao = database.purposeDao();
    }

    /**
     * Returns the stored purposes of one classification in the order the DAO yields them, as a new
     * ArrayList; an empty result gives an empty list, not null.
     */
    public final ArrayList getPurposes(Classification classification) {
        Intrinsics.checkNotNullParameter(classification, "classification");
        Iterable<PurposeEntity> byClassification = dao.getByClassification(classification);
        // collectionSizeOrDefault presizes to the source's size when it is a Collection and to 10
        // otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(byClassification, 10));
        for (PurposeEntity entity : byClassification) {
            arrayList.add(new Purpose(
                entity.getName(), entity.getClassification(),
                entity.getRemovable(), entity.getArchived()
            ));
        }

        return arrayList;
    }

    public final int countPurposes() {
        return dao.count();
    }

    public final LiveData<List<Purpose>> observePurposes() {
        // Each entity maps to a Purpose with its flags copied, archived and non-removable included.
        return Transformations.map(dao.observeAll(), (kotlin.jvm.functions.Function1<List<PurposeEntity>, List<Purpose>>) list -> {
            ArrayList<Purpose> purposes = new ArrayList<>(list.size());
            for (PurposeEntity entity : list) {
                purposes.add(new Purpose(entity.getName(), entity.getClassification(), entity.getRemovable(), entity.getArchived()));
            }
            return purposes;
        });
    }

    /**
     * str is the name; true means the DAO found no row for this classification and the name
     * upper-cased with the default locale, e.g. "Work" is looked up as "WORK", while savePurpose
     * stores names as given.
     */
    public final boolean isNameAvailable(Classification classification, String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(classification, "classification");
        String upperCase = str.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        PurposeEntity byNameAndClassification = dao.findByNameAndClassification(classification, upperCase);
        return byNameAndClassification == null;
    }

    /**
     * Stores the purpose as a new entity and returns the same object that was passed in, not a
     * reloaded row.
     */
    public final Purpose savePurpose(Purpose purpose) {
        PurposeEntity purposeEntity = new PurposeEntity(
            purpose.getName(), purpose.getClassification(),
            purpose.getRemovable(), purpose.getArchived()
        );

        dao.insert(purposeEntity);
        return purpose;
    }

    /**
     * Maps the whole list first so the DAO gets a single insertAll call; an empty list still
     * reaches insertAll with no entities.
     */
    public final void savePurposes(List<Purpose> list) {
        Iterable<Purpose> iterable = list;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Purpose purpose : iterable) {
            arrayList.add(new PurposeEntity(
                purpose.getName(), purpose.getClassification(),
                purpose.getRemovable(), purpose.getArchived()
            ));
        }
        dao.insertAll(arrayList);
    }

    /**
     * str is the new name and str2 the previous one, and they are passed to the DAO in that same
     * order.
     */
    public final Purpose renamePurpose(String str, String str2, Classification classification) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "prevName");
        Intrinsics.checkNotNullParameter(classification, "classification");
        dao.renamePurpose(str, str2, classification);
        // The result is built here rather than reloaded, so its flags are the Purpose defaults
        // (removable, not archived), not those of the stored row.
        return new Purpose(str, classification, true, false);
    }
}
