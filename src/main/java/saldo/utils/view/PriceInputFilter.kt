package saldo.utils.view

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a focused price field's text a plain amount: digits, at most one '.' and at most two
 * decimals after it (cents). An edit that would break that is refused.
 */
class PriceInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
        return if (PRICE.matches(result)) null else ""
    }

    private companion object {
        val PRICE = Regex("\\d*(\\.\\d{0,2})?")
    }
}
