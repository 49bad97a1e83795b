package storage

/**
 * The settings store under the name the formatters use.
 */
typealias SettingsPreferences = store.SettingsStore
