/*
 * Delegates entirely to the fragment's navigator function, with no other work.
 */
package obvivan.settings

import com.braterel.obvivan.ui.main.settings.SettingsFragment

suspend fun SettingsFragment.handleAccountChangesCoroutine() {
    navigator()
}
