package settings

import store.SettingsStore

/**
 * Gives the start-up the stored theme setting (0 follow the system, 1 light, 2 dark).
 */
class GetNightModeUseCase(val repository: SettingsStore)
