/*
 * Stores geofence status (an install flag and a failure count), a subscription object kept as JSON
 * text, and long values under keys the caller picks, all in one "tmp" shared-preferences file. The
 * preferences file and the Gson instance are each created lazily on first use and then reused by
 * every method. Reads go through getPrefs. Each setter opens its own editor, puts one key and
 * calls apply, so the new value is visible in memory at once while the disk write finishes in the
 * background. No particular call order is needed.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.braterel.obvivan.data.entities.GoogleSubscription;

import app.repository.GeofenceStore;

public final class GeofencePrefs implements GeofenceStore, AccountRepository {
   public final Context context;
   /**
    * One Gson is built by GsonFactory on first use and then shared by getSubscription and
    * setSubscription.
    */
   public final kotlin.Lazy gson$delegate = kotlin.LazyKt.lazy(GsonFactory.INSTANCE);
   // The "tmp" preferences are opened lazily on first access
   public final kotlin.Lazy prefs$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
      @Override
      public final Object invoke() {
         return GeofencePrefs.this.context.getSharedPreferences("tmp", 0);
      }
   });

   public GeofencePrefs(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
      this.context = context;
   }

   public final SharedPreferences getPrefs() {
      Object value = this.prefs$delegate.getValue();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-prefs>(...)");
      return (SharedPreferences)value;
   }

   @Override
   public final int getGeofenceFails() {
      return this.getPrefs().getInt("geofence_fails", 0);
   }

   @Override
   public final Object getSubscription() {
      // A missing key gives null text, and Gson returns null for null input, so an unset
      // subscription reads back as null. The result is always built as a GoogleSubscription,
      // whatever object type was written.
      String json = this.getPrefs().getString("subscription", null);
      return ((com.google.gson.Gson)this.gson$delegate.getValue()).fromJson(json, GoogleSubscription.class);
   }

   @Override
   public final boolean isGeofenceInstalled() {
      return this.getPrefs().getBoolean("geofence_installed", false);
   }

   @Override
   public final long getLong(String key, long defaultValue) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      // Caller keys share the file with the fixed keys. Reading a key stored under another type,
      // such as "geofence_fails" (an int), throws ClassCastException.
      return this.getPrefs().getLong(key, defaultValue);
   }

   @Override
   public final void setSubscription(Object subscription) {
      // Gson turns a null subscription into the text "null", which getSubscription reads back as
      // null.
      String json = ((com.google.gson.Gson)this.gson$delegate.getValue()).toJson(subscription);
      Editor editor = this.getPrefs().edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putString("subscription", json);
      editor.apply();
   }

   @Override
   public final void setGeofenceFails(int fails) {
      Editor editor = this.getPrefs().edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putInt("geofence_fails", fails);
      editor.apply();
   }

   @Override
   public final void setGeofenceInstalled(boolean installed) {
      Editor editor = this.getPrefs().edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putBoolean("geofence_installed", installed);
      editor.apply();
   }

   @Override
   public final void setLong(String key, long value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      Editor editor = this.getPrefs().edit();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editor, "editor");
      editor.putLong(key, value);
      editor.apply();
   }
}
