package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import extensions.navController

/** The navigation controller this fragment was reached through. */
fun Fragment.navigator(): NavController = navController
