package app.vehicle;

import android.content.Context;

import v7.j_2;

/**
 * Holds the context it was given; the final field is never reassigned.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        j_2.f("ctx", context);
        this.context = context;
    }
}
