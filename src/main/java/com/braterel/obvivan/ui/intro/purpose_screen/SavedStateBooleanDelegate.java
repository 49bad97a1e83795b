/*
 * Property delegate backed by savedStateHandle whose reads fall back to Boolean.FALSE when the
 * stored value is null.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import androidx.lifecycle.B_2;

public final class SavedStateBooleanDelegate {
    public final B_2 savedStateHandle;

    public SavedStateBooleanDelegate(B_2 savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    public final Object getValue(Object thisRef, C7.k_2 property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // The key comes from property.c(), so each delegated property has its own entry.
        Object value = this.savedStateHandle.b(property.c());
        // Storing null through setValue therefore reads back as FALSE, never null.
        return value == null ? Boolean.FALSE : value;
    }

    public final void setValue(Object thisRef, C7.k_2 property, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // The value is passed on unchanged and unchecked; the FALSE default applies only on reads.
        this.savedStateHandle.d(property.c(), value);
    }
}
