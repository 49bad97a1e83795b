/*
 * Property delegate over savedStateHandle keyed by property.c() that reads and writes values with
 * no default, so null passes through both ways.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import androidx.lifecycle.B_2;

public final class SavedStateNullableDelegate {
    public final B_2 savedStateHandle;

    public SavedStateNullableDelegate(B_2 savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    public final Object getValue(Object thisRef, C7.k_2 property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // No fallback: a missing or null entry reads as null.
        return this.savedStateHandle.b(property.c());
    }

    public final void setValue(Object thisRef, C7.k_2 property, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // thisRef and property must be non-null, but value may be anything, including null.
        this.savedStateHandle.d(property.c(), value);
    }
}
