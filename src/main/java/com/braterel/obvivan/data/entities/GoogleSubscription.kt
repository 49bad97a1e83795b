/*
 * Carries four string fields of a purchased subscription and makes them Parcelable for passing
 * between Android components. The Parcel constructor and writeToParcel must stay in the same field
 * order, token, orderId, sku, skuType, or values land in the wrong properties.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class GoogleSubscription(
    val token: String,
    val orderId: String,
    val sku: String,
    val skuType: String
) : Parcelable {
    /**
     * Each readString()!! throws NullPointerException if the parcel holds null, so no field may be
     * parcelled as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(orderId)
        parcel.writeString(sku)
        parcel.writeString(skuType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoogleSubscription> {
        override fun createFromParcel(parcel: Parcel): GoogleSubscription {
            return GoogleSubscription(parcel)
        }

        override fun newArray(size: Int): Array<GoogleSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
