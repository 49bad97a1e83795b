/*
 * Selects a date range: fixed presets or a custom start and end.
 */
package com.braterel.obvivan.data.entities

import java.io.Serializable

sealed class PeriodFilter : Serializable {
    object Today : PeriodFilter()
    object ThisWeek : PeriodFilter()
    object ThisMonth : PeriodFilter()
    object All : PeriodFilter()
    object LastDays7 : PeriodFilter()
    object LastDays30 : PeriodFilter()
    /**
     * A plain class, so two Custom values with equal bounds are not equal.
     */
    class Custom(val startDate: Long, val endDate: Long) : PeriodFilter()
}
