package theme

import android.content.Context
import store.SettingsStore

/**
 * The theme the user chose, as the key analytics reports: "light", "dark" or "system".
 */
class ThemeRepository(private val context: Context, private val settingsStore: SettingsStore) {

    fun getThemeKey(): String = when (settingsStore.getTheme()) {
        1 -> "light"
        2 -> "dark"
        else -> "system"
    }
}
