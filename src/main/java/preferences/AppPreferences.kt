package preferences

import store.SettingsStore

/**
 * The app-wide switches kept in the settings store.
 */
class AppPreferences(private val settingsStore: SettingsStore) {

    fun getAutoTrackingEnabled(): Boolean = settingsStore.isAutoTracking()
}
