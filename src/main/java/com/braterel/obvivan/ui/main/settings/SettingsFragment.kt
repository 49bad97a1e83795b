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
import com.braterel.core.lifecycle.BaseEvent
import com.braterel.obvivan.R
import com.braterel.obvivan.domain.repositories.AccountRepository
import com.braterel.obvivan.ui.main.MainEvent
import com.braterel.obvivan.ui.main.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.SettingsBinding
import extensions.onClick
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lifecycle.observe
import lifecycle.observeAll
import preferences.AppSettings
import domain.usecases.account.SendUserProperties
import utils.dpToPx
import utils.isDarkMode
import utils.openUrlInCustomTab
import utils.resolveThemeColor

@AndroidEntryPoint
class SettingsFragment : MainScrollTopFragmentVB<SettingsBinding>() {

    override val scrollViewId: Int = R.id.scrollview

    /**
     * activityViewModels shares one MainViewModel with the host activity, while viewModels below
     * gives this fragment its own SettingsViewModel.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val settingsViewModel: SettingsViewModel by viewModels()

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var navigator: SendUserProperties

    /**
     * The binding is handed to attachViews before its root view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SettingsBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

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

        observeAll(settingsViewModel.viewState, ::handleViewState)

        observe(settingsViewModel.settingsStore, ::handleAccountChanges)

        observe(settingsViewModel.navigationEvents, ::actionOnEvent)

        logScreenView("settings")
    }

    private fun handleViewState(state: ViewState) {
        ui(SettingsUiRenderer(state, this))
    }

    private fun handleAccountChanges(change: AccountRepository.Change?) {
        // This launch happens on every emission before the type check, including null changes and
        // types that refresh nothing below.
        MainScope().launch {
            navigator.handleAccountChangesCoroutine()
        }
        // A null change, or any type other than Theme and NumberSystem, falls through to the empty
        // branch and updates no UI.
        when (change?.type) {
            AccountRepository.SettingType.Theme -> settingsViewModel.updateThemeUi()
            AccountRepository.SettingType.NumberSystem -> settingsViewModel.updateDistanceUnitUi()
            else -> {
            }
        }
    }

    private fun actionOnEvent(event: BaseEvent?) {
        when (event) {
            is SettingsEvent.HelpCenterEvent -> {
                // The email client is opened from a coroutine on Dispatchers.IO, off the main
                // thread.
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
                openUrlInCustomTab(event.title)
            }
            is SettingsEvent.ProfileEvent -> {
                mainViewModel.openPaywall("settings")
            }
            is SettingsEvent.SubscriptionsEvent -> {
                // Opening the Play subscriptions page needs an installed app that handles
                // ACTION_VIEW for this URL. Without one, startActivity throws
                // ActivityNotFoundException, and a short toast is shown instead of crashing.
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
                mainViewModel.events.publish(MainEvent.MainEventOpenMap)
            }
            is SettingsEvent.VehiclesEvent -> {
                mainViewModel.events.publish(MainEvent.MainEventOpenProfile)
            }
            is SettingsEvent.LogoutEvent -> {
                mainViewModel.events.publish(MainEvent.MainEventOpenSettings)
            }
            is SettingsEvent.BackupEvent -> {
                mainViewModel.events.publish(MainEvent.MainEventOpenHelp)
            }
            else -> {
            }
        }
    }

    override fun onScrolledToTopChanged(atTop: Boolean) {
        ui {
            // Dark mode tints the header instead of elevating it
            if (requireContext().isDarkMode) {
                // At the top the header uses the plain background color, and after scrolling the
                // nav header color.
                val background: Int = requireContext().resolveThemeColor(
                    if (atTop) R.attr.gsBackground900 else R.attr.saldoNavHeaderBackgroundColor,
                )

                statusHeader.setBackgroundColor(background)
                // The status bar gets the same color so it blends with the header.
                applyStatusBarColor(background)
            } else {
                // In light mode the header is flat at the top and gets a 4dp shadow once scrolled.
                // dpToPx converts that to pixels, e.g. 8px at density 2.
                statusHeader.elevation = if (atTop) 0f else dpToPx(4).toFloat()
            }
        }
    }
}
