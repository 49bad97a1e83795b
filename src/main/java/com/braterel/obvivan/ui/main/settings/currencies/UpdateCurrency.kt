package com.braterel.obvivan.ui.main.settings.currencies

import account.SaveSettings
import currency.CurrencyEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the currency the user picked in the settings store.
 */
suspend fun SaveSettings.updateCurrency(currency: CurrencyEntry) {
    withContext(Dispatchers.IO) {
        settingsStore.setCurrency(currency)
    }
}
