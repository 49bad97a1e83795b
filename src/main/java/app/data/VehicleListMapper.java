package app.data;

import app.mapper.VehicleMapper;

import com.braterel.obvivan.data.db.entities.VehicleEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function that maps a list of VehicleEntity to Vehicle.
 */
public final class VehicleListMapper extends v7.k_2 implements u7.l_2 {
   public static final VehicleListMapper INSTANCE = new VehicleListMapper(1);

   public VehicleListMapper(int arity) {
      super(arity);
   }

   @Override
   public final Object k(Object value) {
      List list = (List)value;
      v7.j_2.f("list", list);
      Iterable entities = (Iterable)list;
      ArrayList vehicles = new ArrayList(i7.n_2.i(entities));
      Iterator iterator = entities.iterator();

      while(iterator.hasNext()) {
         vehicles.add(VehicleMapper.toVehicle((VehicleEntity)iterator.next()));
      }

      return vehicles;
   }
}
