package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The fragment's NavController, in the call form (`navController()`) some screens use. */
fun Fragment.navController(): NavController = NavHostFragment.findNavController(this)
