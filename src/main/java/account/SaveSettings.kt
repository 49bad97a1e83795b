package account

import store.SettingsStore

/**
 * Gives the screens that read and change the user's settings (the splash's new-user check, the
 * currency screen) the settings store.
 */
class SaveSettings(val settingsStore: SettingsStore)
