package com.braterel.obvivan.ui.intro;

import C7.KProperty;

import androidx.lifecycle.B_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Property delegate that reads and writes the saved state under the key from property.c().
 */
public final class SavedStateDelegate {
    public final B_2 savedState;

    public SavedStateDelegate(B_2 savedState) {
        this.savedState = savedState;
    }

    public final Object getValue(Object obj, KProperty property) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Object value = this.savedState.b(property.c());
        // A missing key reads as 0, so an unset property looks the same as one set to zero.
        return value == null ? 0 : value;
    }

    public final void setValue(Object obj, KProperty property, Object obj2) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        this.savedState.d(property.c(), obj2);
    }
}
