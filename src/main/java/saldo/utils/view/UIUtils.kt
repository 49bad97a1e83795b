package saldo.utils.view

import android.widget.EditText
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object UIUtils {
    /**
     * The plain number a focused [editText] shows for editing: '.' as decimal point (the one its
     * key listener takes), no grouping, at least [decimalPlaces] and at most two decimals (cents).
     */
    fun createDecimalFormat(decimalPlaces: Int, @Suppress("UNUSED_PARAMETER") editText: EditText): DecimalFormat =
        DecimalFormat("0", DecimalFormatSymbols(Locale.ROOT)).apply {
            isGroupingUsed = false
            minimumFractionDigits = decimalPlaces
            maximumFractionDigits = maxOf(decimalPlaces, 2)
        }
}
