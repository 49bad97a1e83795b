/*
 * Immutable pair of Long settings: a staleness limit in days and a version code.
 */
package com.braterel.obvivan.data.entities

data class ConfigInAppUpdate(
    val maxStalenessDays: Long,
    val lastKnownImmediateCode: Long,
)
