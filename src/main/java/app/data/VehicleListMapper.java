/*
 * Maps a list of vehicle rows to vehicle models in the same order through VehicleMapper.toVehicle.
 * It is a one-argument function object whose shared INSTANCE can be passed anywhere a Function1 is
 * expected.
 */
package app.data;

import util.VehicleMapper;

import com.braterel.obvivan.data.db.entities.VehicleEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VehicleListMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final VehicleListMapper INSTANCE = new VehicleListMapper(1);

   public VehicleListMapper(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      // A non-list argument fails this cast, and a null one fails the check below.
      List list = (List)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
      Iterable entities = (Iterable)list;
      ArrayList vehicles = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entities, 10));
      Iterator iterator = entities.iterator();

      while(iterator.hasNext()) {
         vehicles.add(VehicleMapper.toVehicle((VehicleEntity)iterator.next()));
      }

      return vehicles;
   }
}
