package app.repositories

import store.SettingsStore

/**
 * Formats amounts in the user's currency from the settings store.
 */
class CurrencyFormatter(val settingsStore: SettingsStore)
