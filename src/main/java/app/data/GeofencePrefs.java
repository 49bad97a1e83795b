package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.braterel.obvivan.data.entities.GoogleSubscription;

import app.repository.GeofenceStore;

/**
 * Keeps geofence state and a JSON copy of the subscription in the private "tmp" preferences file.
 */
public final class GeofencePrefs implements GeofenceStore {
   public final Context context;
   public final h7.o_2 gson$delegate = h7.g_2.b(GsonFactory.INSTANCE);
   // The "tmp" preferences are opened lazily on first access
   public final h7.o_2 prefs$delegate = h7.g_2.b(new u7.a_2() {
      @Override
      public final Object l() {
         return GeofencePrefs.this.context.getSharedPreferences("tmp", 0);
      }
   });

   public GeofencePrefs(Context context) {
      v7.j_2.f("ctx", context);
      this.context = context;
   }

   public final SharedPreferences getPrefs() {
      Object value = this.prefs$delegate.getValue();
      v7.j_2.e("<get-prefs>(...)", value);
      return (SharedPreferences)value;
   }

   @Override
   public final int getGeofenceFails() {
      // Reads 0 until a count has been written.
      return this.getPrefs().getInt("geofence_fails", 0);
   }

   @Override
   public final Object getSubscription() {
      // The JSON is null when no subscription was ever saved.
      String json = this.getPrefs().getString("subscription", null);
      return ((N4.h_2)this.gson$delegate.getValue()).b(GoogleSubscription.class, json);
   }

   @Override
   public final boolean isGeofenceInstalled() {
      return this.getPrefs().getBoolean("geofence_installed", false);
   }

   @Override
   public final long getLong(String key, long defaultValue) {
      v7.j_2.f("key", key);
      return this.getPrefs().getLong(key, defaultValue);
   }

   @Override
   public final void setSubscription(Object subscription) {
      String json = ((N4.h_2)this.gson$delegate.getValue()).f(subscription);
      Editor editor = this.getPrefs().edit();
      v7.j_2.e("editor", editor);
      editor.putString("subscription", json);
      editor.apply();
   }

   @Override
   public final void setGeofenceFails(int fails) {
      Editor editor = this.getPrefs().edit();
      v7.j_2.e("editor", editor);
      editor.putInt("geofence_fails", fails);
      editor.apply();
   }

   @Override
   public final void setGeofenceInstalled(boolean installed) {
      Editor editor = this.getPrefs().edit();
      v7.j_2.e("editor", editor);
      editor.putBoolean("geofence_installed", installed);
      editor.apply();
   }

   @Override
   public final void setLong(String key, long value) {
      v7.j_2.f("key", key);
      Editor editor = this.getPrefs().edit();
      v7.j_2.e("editor", editor);
      editor.putLong(key, value);
      editor.apply();
   }
}
