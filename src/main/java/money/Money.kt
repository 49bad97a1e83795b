package money

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An amount in cents. Only amount is stored in the database columns.
 */
@Parcelize
data class Money(@JvmField val amount: Long) : Parcelable {
    operator fun plus(other: Money): Money = Money(amount + other.amount)

    // The amount in currency units: Money(1250) is 12.5
    fun toDouble(): Double = amount / 100.0
}
