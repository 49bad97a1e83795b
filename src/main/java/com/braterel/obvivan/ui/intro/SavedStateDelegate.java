/*
 * Kotlin property delegate that keeps a property's value in a SavedStateHandle, keyed by the
 * property's name.
 */
package com.braterel.obvivan.ui.intro;

import kotlin.reflect.KProperty;

import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.internal.Intrinsics;

public final class SavedStateDelegate<T> {
    public final SavedStateHandle savedState;

    public SavedStateDelegate(SavedStateHandle savedState) {
        this.savedState = savedState;
    }

    public final T getValue(Object obj, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Object value = this.savedState.get(property.getName());
        // An absent key or a stored null reads back as the Integer 0; for example, a property
        // named page with nothing saved yields 0.
        return (T) (value == null ? (Object) 0 : value);
    }

    public final void setValue(Object obj, KProperty<?> property, T obj2) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Writes under the same name that getValue reads, so the next read returns this value.
        this.savedState.set(property.getName(), obj2);
    }
}
