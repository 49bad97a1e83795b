/*
 * Holds an optional id, name and email and moves them through an Android Parcel as three nullable
 * strings, read back in the order writeToParcel writes them.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every field is nullable, so a null string read from the parcel is kept as null without any
     * check.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        name = parcel.readString(),
        email = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }
}
