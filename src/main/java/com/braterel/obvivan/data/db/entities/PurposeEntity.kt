/*
 * Describes a trip purpose with its classification, plus flags for removable and archived.
 */
package com.braterel.obvivan.data.db.entities

import com.braterel.obvivan.data.entities.Classification

class PurposeEntity(
    val name: String,
    val classification: Classification,
    val removable: Boolean,
    var archived: Boolean = false
)
