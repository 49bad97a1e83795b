package money

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An amount in cents. Only amount is stored in the database columns.
 */
@Parcelize
data class Money(@JvmField val amount: Long) : Parcelable {
    operator fun plus(other: Money): Money = Money(amount + other.amount)
}
