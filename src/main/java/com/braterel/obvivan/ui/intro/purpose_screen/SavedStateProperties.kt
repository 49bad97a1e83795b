package com.braterel.obvivan.ui.intro.purpose_screen

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Properties kept in the saved state handle under the property's name (the Kotlin forms of
 * SavedStateListDelegate, SavedStateBooleanDelegate and SavedStateNullableDelegate).
 */
fun <T> SavedStateHandle.array(defaultValue: List<T>): ReadWriteProperty<Any, List<T>> =
    object : ReadWriteProperty<Any, List<T>> {
        // A missing or null entry reads as the default list.
        override fun getValue(thisRef: Any, property: KProperty<*>): List<T> =
            get<List<T>>(property.name) ?: defaultValue

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<T>) {
            set(property.name, ArrayList(value))
        }
    }

fun SavedStateHandle.boolean(): ReadWriteProperty<Any, Boolean> =
    object : ReadWriteProperty<Any, Boolean> {
        // A missing entry reads as false.
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
            get<Boolean>(property.name) ?: false

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            set(property.name, value)
        }
    }

fun <T> SavedStateHandle.nullable(): ReadWriteProperty<Any, T?> =
    object : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? = get<T>(property.name)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            set(property.name, value)
        }
    }

/**
 * Replaces, in place and in order, every element matching predicate with transform of it.
 */
fun <T> MutableList<T>.replace(predicate: (T) -> Boolean, transform: (T) -> T) {
    for (i in indices) {
        if (predicate(this[i])) this[i] = transform(this[i])
    }
}
