/*
 * Records a signed-in flag in the app's "auth_preferences" SharedPreferences file; setLoggedIn
 * only ever writes true, and nothing here reads or clears it.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import store.AuthStore;

import kotlin.jvm.internal.Intrinsics;

public final class AuthPreferences implements AuthStore {
    public final SharedPreferences prefs;

    public AuthPreferences(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        prefs = ctx.getSharedPreferences("auth_preferences", 0);
    }

    @Override // store.AuthStore
    public final void setLoggedIn() {
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "settingsPrefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("logged_in", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the call does not block.
        editor.apply();
    }
}
