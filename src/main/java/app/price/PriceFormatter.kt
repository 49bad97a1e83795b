package app.price

import money.Money
import store.SettingsStore

/**
 * An amount in the user's currency and number format: "$1,234.50" for USD with '.' and ','.
 */
class PriceFormatter(private val settingsStore: SettingsStore) {
    fun format(money: Money): String {
        val format = settingsStore.getAmountFormat()
        val cents = Math.abs(money.amount)
        val units = (cents / 100).toString().reversed().chunked(3).joinToString(format.group.toString()).reversed()
        val sign = if (money.amount < 0) "-" else ""
        return sign + settingsStore.getCurrency().symbol + units + format.decimal + "%02d".format(cents % 100)
    }

    /**
     * [price] in the user's number format with the given currency [currency] symbol (none when
     * null), as a price field shows it while not focused.
     */
    fun format(price: Money, currency: String?): String {
        val format = settingsStore.getAmountFormat()
        val cents = Math.abs(price.amount)
        val units = (cents / 100).toString().reversed().chunked(3).joinToString(format.group.toString()).reversed()
        val sign = if (price.amount < 0) "-" else ""
        return sign + (currency ?: "") + units + format.decimal + "%02d".format(cents % 100)
    }

    /**
     * The amount in a text [format] wrote: its digits and the user's decimal separator count,
     * the currency symbol and group separators do not; nothing readable is zero.
     */
    fun parse(text: CharSequence?): Money =
        parseAmount(text, settingsStore.getAmountFormat().decimal)

    companion object {
        /** Units and up to two decimals after [decimal] as cents: "1 234.5" is Money(123450). */
        @JvmStatic
        fun parseAmount(text: CharSequence?, decimal: Char): Money {
            val plain = text?.filter { it.isDigit() || it == decimal }?.toString().orEmpty()
            val units = plain.substringBefore(decimal).toLongOrNull() ?: 0L
            val decimals = if (plain.contains(decimal)) plain.substringAfter(decimal).filter { it.isDigit() } else ""
            val cents = (decimals + "00").take(2).toLong()
            val negative = text?.trimStart()?.startsWith("-") == true
            val amount = units * 100 + cents
            return Money(if (negative) -amount else amount)
        }
    }
}
