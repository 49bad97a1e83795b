package currency

/**
 * A currency as the settings store keeps it (Gson JSON): its ISO code and its symbol.
 */
data class CurrencyEntry(val code: String, val symbol: String)
