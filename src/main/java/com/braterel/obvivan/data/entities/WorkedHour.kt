/*
 * Keeps one day's working window as millisecond-of-day ints, serialized by Gson and Parcelable,
 * and rebuilds Joda LocalTime values from them on every read. Setters convert hour and minute to
 * millis; the verify methods test a candidate against the opposite bound before setting it.
 */
package com.braterel.obvivan.data.entities

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalTime

@Parcelize
data class WorkedHour(
    @SerializedName(value = "day")
    val day: Day,
    @SerializedName(value = "startTime")
    var startTime: Int = 0,
    @SerializedName(value = "endTime")
    var endTime: Int = 0,
    @SerializedName(value = "isEnabled")
    var isEnabled: Boolean = false,
) : Parcelable {
    // Stored int values are turned back into LocalTime instances.
    val startTimeLocal: LocalTime
        get() =
            LocalTime()
                .withMillisOfDay(startTime)
    val endTimeLocal: LocalTime
        get() =
            LocalTime()
                .withMillisOfDay(endTime)

    fun setEndTime(
        hourOfDay: Int,
        minute: Int,
    ) {
        // 9:30 becomes 34,200,000.
        endTime =
            LocalTime(hourOfDay, minute).millisOfDay
    }

    fun setStartTime(
        hourOfDay: Int,
        minute: Int,
    ) {
        startTime =
            LocalTime(hourOfDay, minute).millisOfDay
    }

    /**
     * Both bounds are exclusive: a time equal to start or end is outside, and the default 0 to 0
     * window contains nothing.
     */
    fun contains(localTime: LocalTime): Boolean = startTimeLocal.isBefore(localTime) && endTimeLocal.isAfter(localTime)

    fun verifyEndTime(
        hourOfDay: Int,
        minute: Int,
    ): Boolean = LocalTime(hourOfDay, minute).isAfter(startTimeLocal)

    fun verifyStartTime(
        hourOfDay: Int,
        minute: Int,
    ): Boolean = LocalTime(hourOfDay, minute).isBefore(endTimeLocal)
}
