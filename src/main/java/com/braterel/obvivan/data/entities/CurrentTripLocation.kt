/*
 * Holds one trip position sample: latitude, longitude, altitude and a millisecond timestamp. It is
 * Parcelable so it can travel in an Intent or Bundle, and it implements Point so code needing only
 * coordinates can accept it.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class CurrentTripLocation(
    val tripId: String,
    override val latitude: Double,
    override val longitude: Double,
    val altitude: Double,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable, Point {
    /**
     * Must read fields in exactly the order writeToParcel writes them: string, three doubles, then
     * long.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tripId)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(altitude)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CurrentTripLocation> {
        override fun createFromParcel(parcel: Parcel): CurrentTripLocation {
            return CurrentTripLocation(parcel)
        }

        override fun newArray(size: Int): Array<CurrentTripLocation?> {
            return arrayOfNulls(size)
        }
    }
}
