package com.braterel.obvivan;

import t0.q.h;
import t0.q.l;
import t0.q.n;
import t0.s.e;

import x0.r.c.j;

/**
 * Acts only once the owner is destroyed; every other lifecycle event passes through with no
 * effect.
 */
public final class ExtensionsKt$initEditorCallbacks$1$1 implements l {
    @Override
    public final void d(n owner, h.a event) {
        j.e(owner, "<anonymous parameter 0>");
        j.e(event, "event");
        if (event == h.a.ON_DESTROY) {
            e navBackStackEntry = null;
            j.d(navBackStackEntry, "navBackStackEntry");
            navBackStackEntry.d.b(null);
        }
    }
}
