/*
 * Supplies a new default Gson on each invoke; GeofencePrefs wraps INSTANCE in a lazy, so each
 * store makes only one.
 */
package app.data;

public final class GsonFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final GsonFactory INSTANCE = new GsonFactory(0);

   public GsonFactory(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      return new com.google.gson.Gson();
   }
}
