package domain.usecases.account

import store.SettingsStore

/**
 * Reads the stored theme: 0 follow the system, 1 dark, 2 light.
 */
class ThemeLoader(private val settingsStore: SettingsStore) {
    operator fun invoke(): Int = settingsStore.getTheme()
}
