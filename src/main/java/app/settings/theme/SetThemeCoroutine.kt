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
        put("theme", when(themeMode) {
            1 -> "dark"
            2 -> "light"
            else -> "system"
        })
    }

    // The selection below is updated only after this save has finished.
    withContext(Dispatchers.IO) {
        saveThemeSetting(settingsStore = settingsStore, mode = themeMode)
    }
    // Map the stored night mode back to the selected theme option
    selectedTheme.value = when (modeStore.mode.get()) {
        // YES and NO swap here; any other stored mode selects follow-system.
        MODE_NIGHT_YES -> MODE_NIGHT_NO
        MODE_NIGHT_NO -> MODE_NIGHT_YES
        else -> MODE_NIGHT_FOLLOW_SYSTEM
    }
}
