package app.format

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.SettingsStore
import storage.SettingsPreferences

class FormatDistanceUnit(
    private val ctx: Context,
    preferences: SettingsPreferences
) {
    private val preferences: SettingsStore = preferences

    /**
     * The unit system is read on every call. Short and long labels are picked separately for
     * metric and imperial.
     */
    suspend fun formatUnit(isShort: Boolean): String = withContext(Dispatchers.Default) {
        // String resource ids of the short and long unit labels
        val textResource = if (preferences.isMetricSystem()) {
            if (isShort) 2132017523 else 2132017522
        } else {
            if (isShort) 2132017540 else 2132017541
        }
        ctx.getString(textResource)
    }

    // The unit label the report's summary shows
    suspend fun build(isShort: Boolean): String = formatUnit(isShort)
}
