/*
 * Holds one report entry with every field stored as a string; only purpose and vehicle may be
 * null.
 */
package com.braterel.obvivan.data.entities.report

data class ReportItem(
    val dateTime: String,
    val classification: String,
    val purpose: String?,
    val startLocationName: String,
    val endLocationName: String,
    val vehicle: String?,
    val distance: String,
    val value: String,
    val parking: String,
    val tolls: String,
    val total: String
)
