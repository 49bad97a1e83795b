/*
 * Selects a report's time period: one of six fixed singleton choices, or a Custom span holding
 * start and end as Long values.
 */
package com.braterel.obvivan.data.entities.report

import java.io.Serializable

sealed class ReportPeriodFilter : Serializable {

    object CurrentMonth : ReportPeriodFilter()

    object PastMonth : ReportPeriodFilter()

    object CurrentQuarter : ReportPeriodFilter()

    object PastQuarter : ReportPeriodFilter()

    object CurrentYear : ReportPeriodFilter()

    object PastYear : ReportPeriodFilter()

    class Custom(val startDate: Long, val endDate: Long): ReportPeriodFilter()

}
