/*
 * Holds tuning values for trip recording (minimum trip distance, point accuracy, point distance,
 * speed and count, and seconds before a trip is saved), mileage rates as JSON text, in-app update
 * settings and product ids, all in the "remote_config_preferences" file opened once in the
 * constructor. Each getter reads one key and falls back to a built-in default when the key is
 * absent. Each setter writes one key through its own editor and apply. Because putString with null
 * removes the key, setting a string to null makes its getter return the default again.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.braterel.obvivan.data.entities.ConfigInAppUpdate;

import app.repository.AppConfigRepository;

public final class RemoteConfigPrefs implements AppConfigRepository {
   /**
    * Opened once here and shared by all methods. A value written with apply is seen at once by
    * later reads through this same object.
    */
   public final SharedPreferences prefs;

   public RemoteConfigPrefs(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
      SharedPreferences sharedPreferences = context.getSharedPreferences("remote_config_preferences", 0);
      this.prefs = sharedPreferences;
   }

   @Override
   public final long getMinTripDistanceMeters() {
      return this.prefs.getLong("minTripDistanceMeters", 120L);
   }

   @Override
   public final void setMileageRates(String value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      // Stored as given, with no check that the text is valid JSON. A null value removes the key,
      // so getMileageRates falls back to its default.
      editor.putString("mileageRates", value);
      editor.apply();
   }

   @Override
   public final void setMinTripDistanceMeters(long value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      // Written as a long. getMinTripDistanceMeters reads it with getLong, so both sides must keep
      // the same type or the read throws ClassCastException.
      editor.putLong("minTripDistanceMeters", value);
      editor.apply();
   }

   @Override
   public final String getMileageRates() {
      String stored = this.prefs.getString("mileageRates", null);
      String result = stored;
      if (stored == null) {
         // The default used while nothing is stored is a JSON object with Business 0.56 and
         // Personal 0. It is returned as raw text and not parsed here.
         result = "{\"Business\":0.56,\"Personal\":0}";
      }

      return result;
   }

   @Override
   public final ConfigInAppUpdate getInAppUpdateConfig() {
      // The two fields have separate defaults, 7 and 75. When only one key has been stored, the
      // object mixes that stored value with the other default.
      long maxStalenessDays = this.prefs.getLong("maxStalenessDays", 7L);
      return new ConfigInAppUpdate(maxStalenessDays, this.prefs.getLong("lastKnownImmediateCode", 75L));
   }

   @Override
   public final String getDefaultAnnualSku() {
      String stored = this.prefs.getString("defaultAnnualSku", null);
      String result = stored;
      if (stored == null) {
         // Null here means the key is absent or was removed by setting null, so the built-in
         // product id is returned instead.
         result = "annual_base_no_trial";
      }

      return result;
   }

   @Override
   public final long getMaxPointAccuracy() {
      // The default of 120 is the same number as getMinTripDistanceMeters uses, but the key is
      // separate, so changing one never moves the other.
      return this.prefs.getLong("maxPointAccuracy", 120L);
   }

   @Override
   public final long getMinPointDistanceMeters() {
      return this.prefs.getLong("minPointDistanceMeters", 20L);
   }

   @Override
   public final void setFreeTrialPushAction(String value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putString("freeTrialPushAction", value);
      editor.apply();
   }

   @Override
   public final String getFreeTrialPushAction() {
      // Unlike the other string getters, this one has no default: it returns null until a value is
      // set.
      return this.prefs.getString("freeTrialPushAction", null);
   }

   @Override
   public final void setDefaultMonthlySku(String value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putString("defaultMonthlySku", value);
      editor.apply();
   }

   @Override
   public final void setMinPointSpeed(double value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      // Narrowed to float because the key is stored as a float. For example, 2.55 comes back from
      // getMinPointSpeed as about 2.5499999523, and values beyond float range become infinity.
      editor.putFloat("minPointSpeed", (float)value);
      editor.apply();
   }

   @Override
   public final void setInAppUpdateConfig(ConfigInAppUpdate update) {
      // The update must be non-null, or this first getter throws before anything is written.
      long value = update.getMaxStalenessDays();
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putLong("maxStalenessDays", value);
      editor.apply();
      // Each field goes through its own edit and apply, so the two keys are written one after the
      // other rather than in a single edit.
      value = update.getLastKnownImmediateCode();
      editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putLong("lastKnownImmediateCode", value);
      editor.apply();
   }

   @Override
   public final void setDefaultLifetime(String value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putString("defaultLifetime", value);
      editor.apply();
   }

   @Override
   public final String getDefaultLifetime() {
      String stored = this.prefs.getString("defaultLifetime", null);
      String result = stored;
      if (stored == null) {
         result = "lifetime_base";
      }

      return result;
   }

   @Override
   public final long getMinPointsCount() {
      // Returns 2 when no value has been set.
      return this.prefs.getLong("minPointsCount", 2L);
   }

   @Override
   public final double getMinPointSpeed() {
      // Read as a float and widened to double, matching setMinPointSpeed. The default of 2.5 is
      // exact as a float.
      return (double)this.prefs.getFloat("minPointSpeed", 2.5F);
   }

   @Override
   public final long getMinSecondsBeforeSaveTrip() {
      // The default of 900 seconds is 15 minutes.
      return this.prefs.getLong("minSecondsBeforeSaveTrip", 900L);
   }

   @Override
   public final void setMaxPointAccuracy(long value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putLong("maxPointAccuracy", value);
      editor.apply();
   }

   @Override
   public final void setFreeTrialPushSku(String value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putString("freeTrialPushSku", value);
      editor.apply();
   }

   @Override
   public final String getFreeTrialPushSku() {
      // Until remote config gives one, the trial product the first commit's GetFreeTrialPushSku
      // names (app/remoteconfig/FreeTrialPushSkuLambda).
      String stored = this.prefs.getString("freeTrialPushSku", null);
      return stored == null ? "mileage_onboarding_monthly_trial_7.99" : stored;
   }

   @Override
   public final void setMinPointDistanceMeters(long value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putLong("minPointDistanceMeters", value);
      editor.apply();
   }

   @Override
   public final String getDefaultMonthlySku() {
      String stored = this.prefs.getString("defaultMonthlySku", null);
      String result = stored;
      if (stored == null) {
         // Falls back to the built-in monthly product id when nothing is stored, like the annual
         // and lifetime getters.
         result = "monthly_base_no_trial";
      }

      return result;
   }

   @Override
   public final void setMinPointsCount(long value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putLong("minPointsCount", value);
      editor.apply();
   }

   @Override
   public final void setDefaultAnnualSku(String value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putString("defaultAnnualSku", value);
      editor.apply();
   }

   @Override
   public final void setMinSecondsBeforeSaveTrip(long value) {
      SharedPreferences sharedPreferences = this.prefs;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
      Editor editor = sharedPreferences.edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putLong("minSecondsBeforeSaveTrip", value);
      editor.apply();
   }
}
