package domain.usecases.account

import currency.CurrencyEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.SettingsStore

/**
 * Saves the user's settings choices to the settings store.
 */
class PurposeDao(private val settingsStore: SettingsStore) {

    suspend fun updateCurrency(currency: CurrencyEntry) {
        withContext(Dispatchers.IO) {
            settingsStore.setCurrency(currency)
        }
    }
}
