package app.settings.theme

import store.SettingsStore

/**
 * Stores the chosen theme (0 follow the system, 1 dark, 2 light) in the settings store.
 */
fun saveThemeSetting(settingsStore: SettingsStore, mode: Int) {
    settingsStore.setTheme(mode)
}
