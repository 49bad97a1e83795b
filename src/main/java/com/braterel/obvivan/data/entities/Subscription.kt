/*
 * Packs a subscription's active flag, platform, reason and expiry time into an Android Parcel and
 * rebuilds it from one. The private Parcel constructor reads the fields back in the same order
 * that writeToParcel writes them.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class Subscription(val active: Boolean = false, val platform: String?, val reason: String?, val expiredAt: Long = 0) :
        Parcelable {

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads must stay in writeToParcel's order (int, string, string, long), or every later
     * field is misread.
     */
    private constructor(parcel: Parcel) : this(
            active = parcel.readInt() != 0,
            platform = parcel.readString(),
            reason = parcel.readString(),
            expiredAt = parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(platform)
        parcel.writeString(reason)
        parcel.writeLong(expiredAt)
    }

    override fun describeContents(): Int {
        return 0
    }
}
