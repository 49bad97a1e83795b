/*
 * Base fragment giving subclasses shared window and navigation behaviour: back presses pop the
 * navigation back stack or finish the activity, the status bar is colored once the view exists,
 * and helpers toggle a translucent status bar and log screen views to Firebase Analytics.
 * Subclasses change the bar color by overriding getStatusBarColor and the back behaviour by
 * overriding navigateBackOrFinish.
 */
package com.braterel.obvivan.ui.base

import app.base.AppHelpers as AppUtils
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.braterel.obvivan.R

open class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBackOrFinish()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The color comes from the overridable getStatusBarColor, which by default resolves the
        // theme's colorPrimaryDark.
        applyStatusBarColor(getStatusBarColor())
    }

    open fun getStatusBarColor(): Int =
        AppUtils.resolveThemeColor(requireContext(), R.attr.colorPrimaryDark)

    fun setTranslucentStatusBar(enabled: Boolean) {
        if (enabled) {
            // add flag
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            // remove flag
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    open fun navigateBackOrFinish() {
        // Finish the activity when the navigation back stack can't go back
        if (!NavHostFragment.findNavController(this).popBackStack()) {
            requireActivity().finish()
        }
    }

    fun logScreenView(screenName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun applyStatusBarColor(color: Int) {
        // Inside with, this is the SDK level, compared below against Oreo.
        with(Build.VERSION.SDK_INT) {
            val window = activity?.window ?: return
            val decorView = window.decorView ?: return

            // 1. Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 2. Decide if dark icons are needed (light background)
            val isLightBackground = ColorUtils.calculateLuminance(color) >= 0.5

            // 3. Set status bar background color
            window.statusBarColor = color

            // 4. Tell the system which icon color to use
            decorView.systemUiVisibility = when {
                // Dark backgrounds keep the default light icons; a luminance of 0.5 or more, such
                // as white at 1.0, picks dark icons.
                !isLightBackground -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                // From Android O the navigation bar icons are darkened too; older versions only
                // get dark status bar icons.
                this >= Build.VERSION_CODES.O -> {
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }

                else -> View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}
