package app.settings.theme

import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SelectThemeViewModel.setTheme(themeMode: Int) {

    analyticsCore.trackEvent("settings_theme_changed") {
        // Analytics label only: 1 reports as dark, 2 as light, anything else as system.
        it.put("theme", when(themeMode) {
            1 -> "dark"
            2 -> "light"
            else -> "system"
        })
    }

    // The selection below is updated only after this save has finished.
    withContext(Dispatchers.IO) {
        saveThemeSetting(settingsStore = settingsStore, mode = themeMode)
    }
    // Map the stored theme to the night mode to apply, as ObviVanApp does at start
    this.themeMode.value = when (modeStore.getTheme()) {
        // 1 is dark and 2 light; any other stored theme follows the system.
        1 -> MODE_NIGHT_YES
        2 -> MODE_NIGHT_NO
        else -> MODE_NIGHT_FOLLOW_SYSTEM
    }
}
