package intro

import android.content.Context

/**
 * Whether the user has been through onboarding, kept with the account settings (SettingsStore.isIntroFinished), so the start can
 * send a user who finished it straight into the app.
 */
class IntroRepository(context: Context) {

    private val prefs = context.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE)

    fun isIntroFinished(): Boolean = prefs.getBoolean("intro_finished", false)

    fun finishIntro() {
        prefs.edit().putBoolean("intro_finished", true).apply()
    }
}
