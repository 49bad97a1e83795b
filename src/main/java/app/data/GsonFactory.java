package app.data;

/**
 * Supplies the instance that GeofencePrefs uses to convert subscriptions.
 */
public final class GsonFactory extends v7.k_2 implements u7.a_2 {
   public static final GsonFactory INSTANCE = new GsonFactory(0);

   public GsonFactory(int arity) {
      super(arity);
   }

   @Override
   public final Object l() {
      return new N4.h_2();
   }
}
