/*
 * AutoClassification holds two on/off flags and a per-day list of WorkedHour entries, parcels them
 * as ints followed by the nested entries, and edits the schedule in place. Setters for a single
 * day check the new time through that day's WorkedHour before changing it. They return false when
 * the check fails or the day is missing. The Monday-to-Friday setters check against Monday's
 * times, then apply the time to every entry that is not Saturday or Sunday.
 */
package com.braterel.obvivan.data.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.parcelableCreator
import org.joda.time.LocalTime

data class AutoClassification(
    @field:SerializedName("isEnabled") var isEnabled: Boolean = false,
    @field:SerializedName("isPersonalEnabled") var isPersonalEnabled: Boolean = false,
    @field:SerializedName("workedHours") var workedHours: List<WorkedHour>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AutoClassification> {
        override fun createFromParcel(parcel: Parcel): AutoClassification {
            // Booleans travel as 1 or 0, matching writeToParcel, and any nonzero int reads as
            // true.
            val isEnabled = parcel.readInt() != 0
            val isPersonalEnabled = parcel.readInt() != 0
            val list: MutableList<WorkedHour> = mutableListOf()
            // The list length is written before the entries, so it tells how many WorkedHour
            // values to read.
            val size = parcel.readInt()
            for (i in 0..<size) {
                list.add(parcelableCreator<WorkedHour>().createFromParcel(parcel))
            }
            return AutoClassification(isEnabled, isPersonalEnabled, list)
        }

        override fun newArray(size: Int): Array<AutoClassification?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isPersonalEnabled) 1 else 0)

        parcel.writeInt(workedHours.size)
        for (workedHour in workedHours) {
            workedHour.writeToParcel(parcel, flags)
        }
    }

    /**
     * When two entries share a day, only the first one is checked and changed.
     */
    fun setStartWorkedHour(day: Day, hour: Int, minute: Int): Boolean {
        if (!verifyStartTime(day, hour, minute)) {
            return false
        }
        workedHours.firstOrNull { it.day == day }?.setStartTime(hour, minute)
        return true
    }

    fun setEndWorkedHour(day: Day, hour: Int, minute: Int): Boolean {
        if (!verifyEndTime(day, hour, minute)) {
            return false
        }
        workedHours.firstOrNull { it.day == day }?.setEndTime(hour, minute)
        return true
    }

    private fun verifyStartTime(day: Day, hour: Int, minute: Int): Boolean {
        return workedHours.firstOrNull { it.day == day }?.verifyStartTime(hour, minute) ?: false
    }

    private fun verifyEndTime(day: Day, hour: Int, minute: Int): Boolean {
        return workedHours.firstOrNull { it.day == day }?.verifyEndTime(hour, minute) ?: false
    }

    /**
     * The new start must fall before Monday's end: with Monday at 09:00–17:00, 18:00 is rejected.
     * Without a Monday entry nothing can be checked, so the result is false.
     */
    private fun verifyMonFriStartTime(hour: Int, minute: Int): Boolean {
        val pair = getMonTimePair() ?: return false
        val startTime = LocalTime(hour, minute)
        return startTime.isBefore(pair.second)
    }

    private fun verifyMonFriEndTime(hour: Int, minute: Int): Boolean {
        val pair = getMonTimePair() ?: return false
        val endTime = LocalTime(hour, minute)
        return endTime.isAfter(pair.first)
    }

    fun setMonFriStartWorkedHour(hour: Int, minute: Int): Boolean {
        if (!verifyMonFriStartTime(hour, minute)) {
            return false
        }
        // Every entry except Saturday and Sunday gets the time, including Monday itself and
        // disabled days.
        workedHours.filterNot { it.day == Day.Sunday || it.day == Day.Saturday }.forEach { workedHour ->
            workedHour.setStartTime(hour, minute)
        }
        return true
    }

    fun setMonFriEndWorkedHour(hour: Int, minute: Int): Boolean {
        if (!verifyMonFriEndTime(hour, minute)) {
            return false
        }
        workedHours.filterNot { it.day == Day.Sunday || it.day == Day.Saturday }.forEach { workedHour ->
            workedHour.setEndTime(hour, minute)
        }
        return true
    }

    /**
     * Copies Monday's start and end to all weekday entries and leaves isEnabled as it was. Without
     * a Monday entry it does nothing.
     */
    fun updateComplexScheduleByMonFri() {
        val pair = getMonTimePair() ?: return
        workedHours
            .filterNot { it.day == Day.Sunday || it.day == Day.Saturday }
            .forEach { workedHour ->
                workedHour.startTime = pair.first.millisOfDay
                workedHour.endTime = pair.second.millisOfDay
            }
    }

    // Monday's start and end times, used as the template for the whole work week
    private fun getMonTimePair(): Pair<LocalTime, LocalTime>? {
        val mon = workedHours.firstOrNull { it.day == Day.Monday } ?: return null
        return LocalTime().withMillisOfDay(mon.startTime) to LocalTime().withMillisOfDay(mon.endTime)
    }

    /**
     * A dayOfWeek of 1 maps to the first Day value, and 0 or less throws from the array index in
     * toDay.
     */
    fun getWorkedHourForDay(dayOfWeek: Int): WorkedHour? {
        val weekDay = dayOfWeek.toDay()
        return workedHours.firstOrNull { it.day == weekDay }
    }

    /**
     * Matches by day and copies the times and the enabled flag into the existing entry, so the
     * list keeps its own objects. If no entry has that day, nothing changes.
     */
    fun updateWorkedHour(workedHour: WorkedHour) {
        workedHours.firstOrNull { it.day == workedHour.day }?.apply {
            startTime = workedHour.startTime
            endTime = workedHour.endTime
            isEnabled = workedHour.isEnabled
        }
    }

    /**
     * True only when no weekend entry is enabled and every weekday entry is enabled with the same
     * times, such as Monday to Friday all at 09:00–17:00. If Wednesday ends at 16:00 instead, the
     * result is false.
     */
    fun isMonFriSchedule(): Boolean {
        val weekends: List<WorkedHour> = workedHours.filter { it.day == Day.Saturday || it.day == Day.Sunday }
        if (weekends.isNotEmpty()) {
            weekends.forEach {
                if (it.isEnabled) {
                    return false
                }
            }
        }
        // With no weekday entries the schedule counts as Monday-to-Friday, which also keeps
        // first() below from throwing on an empty list.
        val weekDays: List<WorkedHour> = workedHours.filterNot { it.day == Day.Saturday || it.day == Day.Sunday  }.also { if (it.isEmpty()) return true }
        val startTime = weekDays.first().startTime
        val endTime = weekDays.first().endTime
        weekDays.forEach {
            if (startTime != it.startTime || endTime != it.endTime || !it.isEnabled) {
                return false
            }
        }
        return true
    }
}

// Joda's day of week runs from 1 for Monday to 7 for Sunday, one above Day's ordinals.
private fun Int.toDay(): Day = Day.values()[this - 1]
