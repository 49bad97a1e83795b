/*
 * Shows the settings screen and routes its user actions. Each button gets a click handler built
 * around this fragment, and three view-model streams are observed once the view exists. View state
 * is drawn onto the binding by a renderer, and settings-store changes refresh only the theme,
 * distance-unit or currency part of the UI. Navigation events turn into in-app navigation,
 * external intents or calls on the activity-wide view model. The header also changes look with the
 * scroll position, in a different way for dark and light themes.
 */
package com.braterel.obvivan.ui.main.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.UiEvent as BaseEvent
import com.braterel.obvivan.R
import store.SettingsStore as AccountRepository
import com.braterel.obvivan.ui.main.MainEvent
import com.braterel.obvivan.ui.main.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.SettingsBinding
import extensions.onClick
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import extensions.observe
import extensions.observeAll
import app.settings.AppSettings
import domain.usecases.account.SendUserProperties
import utils.dpToPx
import obvivan.settings.handleAccountChangesCoroutine
import obvivan.settings.openEmailClientCoroutine
import utils.isDarkMode
import utils.openUrlInCustomTab
import utils.resolveThemeColor

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment<SettingsBinding>() {

    override fun getScrollViewId(): Int = R.id.scrollview

    /**
     * Scoped to the hosting activity, so this instance is shared with the activity and any other
     * fragment that asks for it there.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so a new instance is created for each new fragment and kept across
     * configuration changes.
     */
    val settingsViewModel: SettingsViewModel by viewModels()

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var navigator: SendUserProperties

    /**
     * The binding is stored before its root view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SettingsBinding.inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every handler gets this fragment rather than the binding, so it can reach the view
        // models and context when clicked.
        ui {
            btnHelpCenter.onClick(HelpCenterClick(this@SettingsFragment))
            btnTheme.onClick(ThemeClick(this@SettingsFragment))
            btnDistanceUnit.onClick(DistanceUnitClick(this@SettingsFragment))
            btnPurposes.onClick(PurposesClick(this@SettingsFragment))
            btnVehicles.onClick(VehiclesClick(this@SettingsFragment))
            btnImports.onClick(ImportsClick(this@SettingsFragment))
            btnAutoClassification.onClick(AutoClassificationClick(this@SettingsFragment))
            btnCurrency.onClick(CurrencyClick(this@SettingsFragment))
            btnSubscriptions.onClick(SubscriptionsClick(this@SettingsFragment))
            btnPrivacyPolicy.onClick(PrivacyPolicyClick(this@SettingsFragment))
            btnTermsOfUse.onClick(TermsOfUseClick(this@SettingsFragment))
        }

        // Registered after the click handlers, so a state delivered straight away is drawn onto
        // views that are already wired.
        observeAll(settingsViewModel.liveDataSources, ::handleViewState)

        observe(settingsViewModel.settingsStore, ::handleAccountChanges)

        observe(settingsViewModel.navigationEvents, ::actionOnEvent)

        logScreenView("settings")
    }

    private fun handleViewState(state: ViewState) {
        // The renderer is applied as a function of the binding. While the binding is null, the
        // state is dropped instead of being queued.
        binding?.let(SettingsUiRenderer(state, this))
    }

    private fun handleAccountChanges(change: AccountRepository.Change?) {
        // Launched for every change before the when below, including null changes and settings not
        // handled there.
        MainScope().launch {
            handleAccountChangesCoroutine()
        }
        // A null change, or any type other than Theme, NumberSystem and Currency, falls through to
        // the empty branch and updates no UI.
        when (change?.setting) {
            AccountRepository.Setting.Theme -> settingsViewModel.updateThemeUi()
            AccountRepository.Setting.NumberSystem -> settingsViewModel.updateDistanceUnitUi()
            AccountRepository.Setting.Currency -> settingsViewModel.updateCurrencyUi()
            else -> {
            }
        }
    }

    private fun actionOnEvent(event: BaseEvent?) {
        when (event) {
            is SettingsEvent.HelpCenterEvent -> {
                // Runs on the IO dispatcher, not the main thread.
                MainScope().launch(Dispatchers.IO) {
                    openEmailClientCoroutine()
                }
            }
            is SettingsEvent.FeedbackEvent -> {
                findNavController().navigate(R.id.action_settings_to_feedback)
            }
            is SettingsEvent.NotificationsEvent -> {
                findNavController().navigate(R.id.action_settings_to_notifications)
            }
            is SettingsEvent.ShowDocumentEvent -> {
                // The URL is taken from the event itself, so one branch serves every document the
                // view model asks to show.
                openUrlInCustomTab(event.url)
            }
            is SettingsEvent.ProfileEvent -> {
                // The string passed is the same one logged as this screen's name.
                mainViewModel.openPaywall("settings")
            }
            is SettingsEvent.SubscriptionsEvent -> {
                // When no installed app can handle the ACTION_VIEW intent, startActivity throws.
                // The catch turns that into a short toast instead of a crash.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions?package=saldo.mileage.tracker"),
                        ),
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), R.string.failed_to_resolve_url, Toast.LENGTH_SHORT).show()
                }
            }
            is SettingsEvent.PurposesEvent -> {
                findNavController().navigate(R.id.action_settings_to_purposes)
            }
            is SettingsEvent.VehiclesEvent -> {
                findNavController().navigate(R.id.action_settings_to_vehicles)
            }
            is SettingsEvent.LogoutEvent -> {
                findNavController().navigate(R.id.action_settings_to_imports)
            }
            is SettingsEvent.BackupEvent -> {
                // INSTANCE is a single shared object, so every click sends the same event value to
                // the main view model.
                mainViewModel.events.send(MainEvent.MainEventOpenHelp.INSTANCE)
            }
            else -> {
            }
        }
    }

    override fun onScrolledToTopChanged(atTop: Boolean) {
        ui {
            // Dark mode tints the header instead of elevating it
            if (requireContext().isDarkMode) {
                val background: Int = requireContext().resolveThemeColor(
                    if (atTop) R.attr.gsBackground900 else R.attr.saldoNavHeaderBackgroundColor,
                )

                statusHeader.setBackgroundColor(background)
                applyStatusBarColor(background)
            } else {
                // In light mode the header has no elevation at the top and 4 dp, converted to
                // pixels, once scrolled away. Its colour is not touched here.
                statusHeader.elevation = if (atTop) 0f else dpToPx(4).toFloat()
            }
        }
    }
}
