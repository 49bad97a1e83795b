/*
 * Listens for lifecycle events and reacts only to ON_DESTROY, when it calls b(null) on the d field
 * of the back stack entry held as navBackStackEntry; every other event returns without effect.
 */
package com.braterel.obvivan;

import t0.q.h;
import t0.q.l;
import t0.q.n;
import t0.s.e;

import kotlin.jvm.internal.Intrinsics;

public final class ExtensionsKt$initEditorCallbacks$1$1 implements l {
    @Override
    public final void d(n owner, h.a event) {
        Intrinsics.checkNotNullParameter(owner, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(event, "event");
        if (event == h.a.ON_DESTROY) {
            e navBackStackEntry = null;
            Intrinsics.checkNotNullExpressionValue(navBackStackEntry, "navBackStackEntry");
            navBackStackEntry.d.b(null);
        }
    }
}
