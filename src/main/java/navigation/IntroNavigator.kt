package navigation

import account.SaveSettings
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.braterel.obvivan.R

/**
 * Where page four goes: on to the last onboarding step for a signed-in user, else to sign-in.
 */
class IntroNavigator(
    private val fragment: Fragment,
    private val settings: SaveSettings,
) {

    /**
     * Whether the user has signed in (is no longer new). A failed read calls failed and counts as
     * no account.
     */
    fun accountExists(failed: () -> Unit): Boolean =
        try {
            !settings.settingsStore.isNewUser()
        } catch (e: RuntimeException) {
            failed()
            false
        }

    /** On to the purpose picker, the last onboarding step; isPremium goes with it. */
    fun openConfetti(isPremium: Boolean) {
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.fragment_intro_purpose_screen, bundleOf("isPremium" to isPremium))
    }

    fun openSignUp() {
        NavHostFragment.findNavController(fragment).navigate(R.id.loginFragment)
    }
}
