package saldo.utils.view

/**
 * The formatter a price field takes in attachFormatter: the app's one price formatter, which
 * writes the amount in the user's number format and reads it back.
 */
typealias DefaultPriceFormatter = app.price.PriceFormatter
