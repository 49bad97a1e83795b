package com.braterel.obvivan.data.entities

/**
 * Named trip purpose; archived can change after creation, other fields cannot.
 */
data class Purpose(
    val name: String,
    val classification: Classification,
    val removable: Boolean = true,
    var archived: Boolean = false,
)
