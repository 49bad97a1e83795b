/*
 * Pairs an integration type with its configured state and makes the pair Parcelable. Both enums
 * are written by constant name and rebuilt with valueOf.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class Integration(
    val type: IntegrationType,
    val state: IntegrationState
) : Parcelable {

    /**
     * valueOf throws IllegalArgumentException for an unknown name, so renaming an enum constant
     * breaks parcels written earlier.
     */
    constructor(parcel: Parcel) : this(
        IntegrationType.valueOf(parcel.readString()!!),
        IntegrationState.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(state.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Integration> {
        override fun createFromParcel(parcel: Parcel): Integration {
            return Integration(parcel)
        }

        override fun newArray(size: Int): Array<Integration?> {
            return arrayOfNulls(size)
        }
    }
}
