package settings

/**
 * The settings store under the name the formatters use.
 */
typealias SettingsStore = store.SettingsStore
