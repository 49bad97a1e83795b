package currency

/**
 * Amounts in the user's currency, as the reports show them.
 */
typealias ICurrencyFormatter = app.price.PriceFormatter
