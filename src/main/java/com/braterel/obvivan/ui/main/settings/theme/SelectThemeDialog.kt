/*
 * Bottom-sheet dialog where the user picks the system, dark or light theme. It observes each
 * per-mode state from the view model to mark the enabled row, and observes a one-shot mode event
 * that applies the night mode and closes the dialog. Row clicks only forward to the view model, so
 * the screen changes only when the view model emits.
 */
package com.braterel.obvivan.ui.main.settings.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.braterel.obvivan.R
import databinding.SelectThemeBinding
import drawables.CompoundDrawables
import extensions.navController
import views.setOnClick
import androidx.appcompat.app.AppCompatDelegate as NightModeDelegate
import androidx.appcompat.app.AppCompatActivity as ThemeHostActivity
import observers.observe
import observers.observeEvent
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.ui.main.settings.theme.ThemeEvent as ViewState

class SelectThemeDialog : BindingBottomDialog<SelectThemeBinding>() {

    /**
     * The view model belongs to this dialog but is built with the host activity's default factory,
     * so the dialog must be attached to an activity when this is first read.
     */
    private val viewModel by viewModels<SelectThemeViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SelectThemeBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            // Every LiveData in the list feeds updateUI, and each state names its own row, so one
            // handler serves all three rows.
            observe(stateLiveDatas, ::updateUI)
            observeEvent(themeMode, ::applyMode)
        }

        binding?.run {
            tvSystemDefault.setOnClick { viewModel.setSystemMode() }
            tvDark.setOnClick { viewModel.setDarkMode() }
            tvLight.setOnClick { viewModel.setLightMode() }
        }
    }

    /**
     * An enabled state puts the circle drawable on the row's right side and a disabled one clears
     * it, so when exactly one mode is enabled only that row is marked. A null state or a missing
     * binding changes nothing.
     */
    private fun updateUI(state: ViewState?) {
        state ?: return
        when (state) {
            is ViewState.SystemModeEvent -> binding?.tvSystemDefault?.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (state.enabled) ContextCompat.getDrawable(context, R.drawable.shape_circle_53bc79)
                        ?.also { CompoundDrawables.prepare(this, "context", it) } else null,
                    null
                )
            }

            is ViewState.DarkModeEvent -> binding?.tvDark?.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (state.enabled) ContextCompat.getDrawable(context, R.drawable.shape_circle_53bc79)
                        ?.also { CompoundDrawables.prepare(this, "context", it) } else null,
                    null
                )
            }

            is ViewState.LightModeEvent -> binding?.tvLight?.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (state.enabled) ContextCompat.getDrawable(context, R.drawable.shape_circle_53bc79)
                        ?.also { CompoundDrawables.prepare(this, "context", it) } else null,
                    null
                )
            }
        }
    }

    /**
     * Without an activity nothing happens. The mode reaches AppCompatDelegate only when it is
     * non-null and the host is an AppCompatActivity, yet the dialog still navigates up otherwise,
     * so a null mode closes it too.
     */
    private fun applyMode(nightMode: Int?) {
        val activity = activity ?: return
        nightMode?.takeIf { activity is ThemeHostActivity }?.also { NightModeDelegate.setDefaultNightMode(it) }
        navController().navigateUp()
    }
}
