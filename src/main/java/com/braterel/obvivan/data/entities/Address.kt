/*
 * Address holds four optional text fields and round-trips them through a Parcel, with CREATOR
 * reading the strings in the order writeToParcel writes them.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val country: String?,
    val city: String?,
    val region: String?,
    val address: String?,
): Parcelable {
    companion object {


        /**
         * An address with every field null.
         */
        val EMPTY = Address(null, null, null, null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel) = Address(
                country = parcel.readString(),
                city = parcel.readString(),
                region = parcel.readString(),
                address = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Reordering these writes would shift fields on reading unless CREATOR changes in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(region)
        parcel.writeString(address)
    }
}
