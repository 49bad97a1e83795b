package keyboard

import androidx.fragment.app.Fragment
import app.base.AppHelpers

/** Hides the soft keyboard from this fragment's window. */
fun Fragment.hideKeyboard() = AppHelpers.hideKeyboard(this)
