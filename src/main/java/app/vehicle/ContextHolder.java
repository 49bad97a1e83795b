/*
 * Holder for an Android Context that rejects a null argument at construction.
 */
package app.vehicle;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.context = context;
    }
}
