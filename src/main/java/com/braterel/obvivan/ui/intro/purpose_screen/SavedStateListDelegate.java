/*
 * Property delegate over savedStateHandle that returns a default list whenever the stored value
 * for the property's key is null.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import androidx.lifecycle.B_2;

import java.util.List;

public final class SavedStateListDelegate {
    /**
     * Returned as-is on every fallback read, so all such reads share this one object.
     */
    public final Object defaultValue;
    public final B_2 savedStateHandle;

    public SavedStateListDelegate(B_2 savedStateHandle, List defaultValue) {
        this.savedStateHandle = savedStateHandle;
        this.defaultValue = defaultValue;
    }

    public final Object getValue(Object thisRef, C7.k_2 property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        Object value = this.savedStateHandle.b(property.c());
        // A non-null stored value is returned without any type check; only null triggers the
        // default.
        return value == null ? this.defaultValue : value;
    }

    public final void setValue(Object thisRef, C7.k_2 property, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // Setting null makes later reads return defaultValue again.
        this.savedStateHandle.d(property.c(), value);
    }
}
