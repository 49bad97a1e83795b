/*
 * Each invocation asks SettingsStore for the currency entry; nothing is cached here.
 */
package domain.usecases.account

import currency.CurrencyEntry
import store.SettingsStore

/**
 * Reads the stored currency.
 */
class CurrencyLoader(private val settingsStore: SettingsStore) {
    operator fun invoke(): CurrencyEntry = settingsStore.getCurrency()
}
