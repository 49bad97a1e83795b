package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The navigation a screen was reached through, as the soft paywall leaves it:
 * `VehicleMapper.navController(this).navigateBack()`.
 */
object VehicleMapper {
    fun navController(fragment: Fragment): Navigation = Navigation(NavHostFragment.findNavController(fragment))

    class Navigation(val navController: NavController) {
        /** Back to the screen the paywall was opened from. */
        fun navigateBack(): Boolean = navController.navigateUp()
    }
}
