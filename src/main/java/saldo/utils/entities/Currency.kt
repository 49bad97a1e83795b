/*
 * Holds a code and symbol; parcelable and serializable so Amount can embed it.
 */
package saldo.utils.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Currency(
    val code: String,
    val symbol: String
) : Parcelable
