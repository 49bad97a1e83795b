/*
 * Account groups an update timestamp, a user, a subscription and a set of integrations, and writes
 * them to a Parcel in a fixed order that createFromParcel reads back in the same order. The two
 * extension functions answer premium and Stripe questions from an account that may be null.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcel
import android.os.Parcelable

data class Account(
    val lastUpdate: Long,
    val user: User,
    val subscription: Subscription,
    var integrations: Set<Integration> = setOf() ,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            val lastUpdate = parcel.readLong()
            val user = User.CREATOR.createFromParcel(parcel)
            val subscription = Subscription.CREATOR.createFromParcel(parcel)

            val iSet = mutableSetOf<Integration>()
            // Reads the count that writeToParcel puts ahead of the integrations, so exactly that
            // many entries are read.
            val size = parcel.readInt()
            repeat(size) {
                iSet.add(Integration.CREATOR.createFromParcel(parcel))
            }
            return Account(lastUpdate, user, subscription, iSet)
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(lastUpdate)
        user.writeToParcel(parcel, flags)
        subscription.writeToParcel(parcel, flags)
        integrations.apply {
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}

/**
 * A null account and an inactive subscription both count as not premium.
 */
fun Account?.isPremium() : Boolean = this?.subscription?.active ?: false

fun Account?.isStripeConfigured() = (this?.integrations?.firstOrNull {
    it.type == IntegrationType.Stripe && it.state == IntegrationState.Configured
}) != null
