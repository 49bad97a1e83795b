/*
 * Pairs a Money value with its Currency, for parcels and serialization.
 */
package saldo.utils.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import saldo.utils.entities.serializers.MoneySerializer

@Parcelize
@Serializable
data class Amount(
    @Serializable(with = MoneySerializer::class) var value: Money,
    var currency: Currency
) : Parcelable
