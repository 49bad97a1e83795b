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
}
