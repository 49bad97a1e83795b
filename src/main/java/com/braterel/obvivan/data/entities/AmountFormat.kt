/*
 * AmountFormat pairs the decimal and group separator characters of an amount and parcels each one
 * as its integer character code.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class AmountFormat(
    val decimal: Char,
    val group: Char
) : Parcelable {
    companion object {


        @JvmField
        val CREATOR = object : Parcelable.Creator<AmountFormat> {
            override fun createFromParcel(parcel: Parcel) = AmountFormat(
                decimal = parcel.readInt().toChar(),
                group = parcel.readInt().toChar()
            )

            override fun newArray(size: Int) = arrayOfNulls<AmountFormat>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Characters go in as codes, for example '.' as 46, and createFromParcel turns each int
        // back with toChar.
        parcel.writeInt(decimal.code)
        parcel.writeInt(group.code)
    }
}
