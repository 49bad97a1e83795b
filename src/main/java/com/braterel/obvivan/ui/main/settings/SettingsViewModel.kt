/*
 * Backs the settings screen: on creation it loads the subscription, theme, distance unit, currency
 * and auto classification values and posts each as a SettingsState into its own LiveData row,
 * exposed together through liveDataSources. Loads that read the stores run on Dispatchers.IO, and
 * the result is written after withContext returns, because MutableLiveData.value is assigned
 * directly. The public refresh methods rerun one loader after a setting changes. The click
 * handlers ask the premium check before sending a SettingsEvent through navigationEvents.
 */
package com.braterel.obvivan.ui.main.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import store.SettingsStore
import location.LocationProvider
import app.format.FormatDistanceUnit
import base.BaseViewModel
import base.EventLiveData
import app.analytics.AnalyticsCore
import utils.isDarkMode
import com.braterel.obvivan.R
import domain.usecases.account.AutoClassificationLoader
import domain.usecases.account.CurrencyLoader
import domain.usecases.account.IsPremiumUser
import domain.usecases.account.ThemeLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Four separate SettingsStore parameters feed different readers: themeRepository,
 * currencyRepository and autoClassificationRepository go to their loaders, and settingsRepository
 * supplies the getEvents() result exposed as settingsStore.
 */
class SettingsViewModel(
    context: Context,
    val analyticsCore: AnalyticsCore,
    private val themeRepository: SettingsStore,
    private val currencyRepository: SettingsStore,
    private val distanceUnitRepository: FormatDistanceUnit,
    private val subscriptionRepository: IsPremiumUser,
    private val settingsRepository: SettingsStore,
    private val subscriptionHolder: LocationProvider,
    private val autoClassificationRepository: SettingsStore,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    val context by lazy { context }

    private val subscriptionLiveData by lazy {
        MutableLiveData<SettingsState>()
    }

    private val themeLiveData by lazy {
        MutableLiveData<SettingsState>()
    }

    private val distanceUnitLiveData by lazy {
        MutableLiveData<SettingsState>()
    }

    private val currencyLiveData by lazy {
        MutableLiveData<SettingsState>()
    }

    private val statusLiveData by lazy {
        MutableLiveData<SettingsState>()
    }

    private val autoClassificationLiveData by lazy {
        MutableLiveData<SettingsState>()
    }

    /**
     * Building this list reads every lazy delegate above, so all six LiveData instances are
     * created during construction, before init writes into them.
     */
    val liveDataSources =
        listOf(
            subscriptionLiveData,
            themeLiveData,
            distanceUnitLiveData,
            currencyLiveData,
            statusLiveData,
            autoClassificationLiveData,
        )

    val navigationEvents by lazy {
        EventLiveData<SettingsEvent>()
    }

    /**
     * getEvents() is first called when settingsStore is read, not when the view model is
     * constructed.
     */
    val settingsStore by lazy {
        settingsRepository.getEvents()
    }

    /**
     * Each loader gets its own launch call instead of all of them running in sequence inside one
     * coroutine.
     */
    init {
        launch {
            updateSubscriptionUI()
        }

        launch {
            updateThemeUI()
        }

        launch {
            updateDistanceUnitUI()
        }

        launch {
            updateCurrencyUI()
        }

        launch {
            updateAutoClassificationUI()
        }
        analyticsCore.trackEvent("settings_shown") {}
    }

    /** Reloads the theme row after the theme setting changed. */
    fun updateThemeUi() = launch { updateThemeUI() }

    /** Reloads the distance unit row after the unit setting changed. */
    fun updateDistanceUnitUi() = launch { updateDistanceUnitUI() }

    /** Reloads the currency row after the currency setting changed. */
    fun updateCurrencyUi() = launch { updateCurrencyUI() }

    /**
     * A premium result from the check routes to LogoutEvent; any other result routes to
     * ProfileEvent.
     */
    fun importsClicked() =
        launch {
            if (subscriptionRepository()) {
                navigationEvents.send(SettingsEvent.LogoutEvent.INSTANCE)
            } else {
                navigationEvents.send(SettingsEvent.ProfileEvent.INSTANCE)
            }
        }

    /**
     * Premium users get the manage-subscriptions analytics event and SubscriptionsEvent; others
     * get the plain subscription event and are sent to ProfileEvent.
     */
    fun subscriptionsClicked() =
        launch {
            if (subscriptionRepository()) {
                analyticsCore.trackEvent("settings_manage_subscriptions_clicked") {}
                navigationEvents.send(SettingsEvent.SubscriptionsEvent.INSTANCE)
            } else {
                analyticsCore.trackEvent("settings_subscription_clicked") {}
                navigationEvents.send(SettingsEvent.ProfileEvent.INSTANCE)
            }
        }

    /**
     * Example: an enabled entry for a user without premium yields ErrorState(true), while a
     * disabled entry yields ErrorState(false) whatever the premium status.
     */
    private suspend fun updateAutoClassificationUI() {
        // The loader runs on the IO dispatcher, and withContext hands its result back to the
        // caller's context before the LiveData is written.
        val entry = withContext(Dispatchers.IO) { AutoClassificationLoader(autoClassificationRepository)() }
        // Premium status is only checked when auto classification is enabled
        autoClassificationLiveData.value = SettingsState.ErrorState(entry.isEnabled && !subscriptionHolder.isPremiumUser())
    }

    private suspend fun updateCurrencyUI() {
        val entry = withContext(Dispatchers.IO) { CurrencyLoader(currencyRepository)() }
        currencyLiveData.value = SettingsState.LabelState(entry.code)
    }

    private suspend fun updateDistanceUnitUI() {
        // Unlike the other store reads, the unit is formatted without switching to Dispatchers.IO.
        val distanceUnit = distanceUnitRepository.formatUnit(false)
        distanceUnitLiveData.value = SettingsState.SubtitleState(distanceUnit)
    }

    private suspend fun updateSubscriptionUI() {
        val subscriptionStatus = subscriptionRepository()
        subscriptionLiveData.value = SettingsState.SubscriptionsState(subscriptionStatus)
    }

    /**
     * Stored theme 0 labels the row as auto and picks the icon from the current dark mode, 1 is
     * dark and 2 is light. Any other value throws RuntimeException before themeLiveData is
     * assigned, so the row keeps its previous state.
     */
    private suspend fun updateThemeUI() {
        val themeState = withContext(Dispatchers.IO) { ThemeLoader(themeRepository)() }

        val label =
            when (themeState) {
                0 -> context.getString(R.string.auto)
                1 -> context.getString(R.string.pref_dark_mode)
                2 -> context.getString(R.string.pref_light_mode)
                else -> throw RuntimeException("Illegal theme state $themeState")
            }

        val icon =
            when (themeState) {
                0 -> if (context.isDarkMode()) R.drawable.ic_outline_dark_mode_24 else R.drawable.ic_sun
                1 -> R.drawable.ic_outline_dark_mode_24
                2 -> R.drawable.ic_sun
                else -> throw RuntimeException("Illegal theme state $themeState")
            }

        themeLiveData.value = SettingsState.IconState(label, icon)
    }
}
