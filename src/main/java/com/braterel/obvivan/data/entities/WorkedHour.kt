package com.braterel.obvivan.data.entities

import O4.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalTime

@Parcelize
data class WorkedHour(
    @b_2(value = "day")
    val day: Day,
    @b_2(value = "startTime")
    var startTime: Int = 0,
    @b_2(value = "endTime")
    var endTime: Int = 0,
    @b_2(value = "isEnabled")
    var isEnabled: Boolean = false,
) : Parcelable {
    // Stored int values are turned back into LocalTime instances.
    val startTimeLocal: LocalTime
        get() =
            LocalTime()
                .y(startTime)
    /**
     * Rebuilt on every read, so it always follows the current endTime value.
     */
    val endTimeLocal: LocalTime
        get() =
            LocalTime()
                .y(endTime)

    /**
     * Nothing here checks against startTime; verifyEndTime takes the same hour and minute to test
     * first.
     */
    fun setEndTime(
        hourOfDay: Int,
        minute: Int,
    ) {
        endTime =
            LocalTime(hourOfDay, minute).s()
    }

    fun setStartTime(
        hourOfDay: Int,
        minute: Int,
    ) {
        startTime =
            LocalTime(hourOfDay, minute).s()
    }

    fun contains(localTime: LocalTime): Boolean = startTimeLocal.p(localTime) && endTimeLocal.o(localTime)

    fun verifyEndTime(
        hourOfDay: Int,
        minute: Int,
    ): Boolean = LocalTime(hourOfDay, minute).o(startTimeLocal)

    /**
     * The proposed start is compared with the stored endTime, not a pending one.
     */
    fun verifyStartTime(
        hourOfDay: Int,
        minute: Int,
    ): Boolean = LocalTime(hourOfDay, minute).p(endTimeLocal)
}
