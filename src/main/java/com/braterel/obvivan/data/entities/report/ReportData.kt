/*
 * Carries report content as rows of loosely typed cells, and defines the column label strings a
 * report uses.
 */
package com.braterel.obvivan.data.entities.report

/**
 * Each inner list is one row; cells are typed Any, so readers must check a cell's type before
 * using it.
 */
data class ReportData(val items: List<List<Any>>) {
    companion object {
        const val FIELD_EMPTY_ROW = ""
        const val FIELD_DATE_TIME = "Date"
        const val FIELD_CLASSIFICATION = "Classification"
        const val FIELD_PURPOSE = "Purpose"
        const val FIELD_START_ADDRESS = "Start address"
        const val FIELD_END_ADDRESS = "End address"
        const val FIELD_VEHICLE = "Vehicle"
        const val FIELD_DISTANCE = "Distance"
        const val FIELD_VALUE = "Value"
        const val FIELD_PARKING = "Parking"
        const val FIELD_TOLLS = "Tolls"
        const val FIELD_TOTAL = "Total"

        /**
         * FIELDS fixes the label order, starting with the empty label, so callers can iterate or
         * index the labels in one set sequence.
         */
        val FIELDS = listOf(
            FIELD_EMPTY_ROW,
            FIELD_DATE_TIME,
            FIELD_CLASSIFICATION,
            FIELD_PURPOSE,
            FIELD_START_ADDRESS,
            FIELD_END_ADDRESS,
            FIELD_VEHICLE,
            FIELD_DISTANCE,
            FIELD_VALUE,
            FIELD_PARKING,
            FIELD_TOLLS,
            FIELD_TOTAL
        )
    }
}
