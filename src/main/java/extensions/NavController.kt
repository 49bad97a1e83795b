package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The navigation controller this fragment (or dialog) was reached through. */
val Fragment.navController: NavController
    get() = NavHostFragment.findNavController(this)
