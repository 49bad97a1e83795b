package app.data.dao;

import androidx.lifecycle.LiveData;

import com.braterel.obvivan.data.db.entities.VehicleEntity;

import java.util.ArrayList;

/**
 * insert returns a long, while update, count and clearAllPrimary each return an int.
 */
public abstract class VehicleDao {

    public abstract LiveData observeAll();

    public abstract ArrayList<VehicleEntity> getAll();

    public abstract long insert(VehicleEntity vehicle);

    public abstract int update(VehicleEntity vehicle);

    public abstract int count();

    public abstract VehicleEntity getById(String id);

    public abstract int clearAllPrimary();
}
