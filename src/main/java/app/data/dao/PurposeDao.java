/*
 * Declares the operations on stored purposes: live observation, counting, lookup by classification
 * or by name and classification, single and bulk insert, and renaming. In PurposeDaoImpl every
 * read leaves out archived rows.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.braterel.obvivan.data.db.entities.PurposeEntity;
import com.braterel.obvivan.data.entities.Classification;

import java.util.ArrayList;

import java.util.List;

public abstract class PurposeDao {

    public abstract LiveData observeAll();

    public abstract int count();

    public abstract ArrayList<PurposeEntity> getByClassification(Classification classification);

    public abstract PurposeEntity findByNameAndClassification(Classification classification, String name);

    public abstract long insert(PurposeEntity approvedPurpose);

    public abstract List<Long> insertAll(ArrayList<PurposeEntity> approvedPurposes);

    public abstract void renamePurpose(String newName, String purposeName, Classification classification);
}
