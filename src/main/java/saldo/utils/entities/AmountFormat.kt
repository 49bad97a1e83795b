/*
 * Holds decimal and group characters; parcelable but not kotlinx-serializable.
 */
package saldo.utils.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AmountFormat(
    val decimal: Char,
    val group: Char
) : Parcelable
