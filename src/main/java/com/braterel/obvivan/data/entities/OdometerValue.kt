/*
 * Holds one odometer reading per year, Parcelable for Android components and mapped to JSON by
 * Gson. Its properties are mutable, so a shared instance can change under other holders.
 */
package com.braterel.obvivan.data.entities

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * SerializedName pins the JSON keys to "year" and "value", so renaming the properties leaves
 * serialized data readable.
 */
data class OdometerValue(
    @field:SerializedName("year") var year: Int,
    @field:SerializedName("value") var value: Long
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeLong(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OdometerValue> {
        override fun createFromParcel(parcel: Parcel): OdometerValue {
            return OdometerValue(parcel)
        }

        override fun newArray(size: Int): Array<OdometerValue?> {
            return arrayOfNulls(size)
        }
    }
}
