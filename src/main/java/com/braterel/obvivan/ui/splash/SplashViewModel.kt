/*
 * Runs the startup checks once, when the view model is created, and reports the resulting screen
 * through eventChannel as a single event. The init coroutine runs SaveLostTripsBlock and
 * AuthStateBlock on the IO dispatcher, with startupTasks in between. Only an AUTHORIZED or
 * NEW_USER result leads to an event. For AUTHORIZED, resolveStartDestination then chooses between
 * the action screen and onboarding.
 */
package com.braterel.obvivan.ui.splash

import account.ConfigCheckBlock
import account.SaveSettings
import domain.usecases.account.IsPremiumUser
import domain.usecases.account.SendUserProperties
import app.analytics.AnalyticsCore
import auth.AuthStateBlock
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.data.entities.AuthState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usecases.trips.SaveLostTrips
import usecases.trips.SaveLostTripsBlock
import usecases.trips.TripRepository

/**
 * Manages startup flows.
 *
 * <h1>Startup sequence</h1>
 *
 * [SaveLostTrips] runs first, then [SendUserProperties].
 *
 * A new user is directed to sign in.
 *
 * For an authorized user, [IsPremiumUser] is checked, then [ConfigCheckBlock].
 *
 * Finally the user is directed into the app, or sent to Onboarding.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    analyticsCore: AnalyticsCore,
    private val verifyOwnership: SaveSettings,
    private val preferencesRepository: SaveLostTrips,
    private val startupTasks: SendUserProperties,
    private val authChecker: IsPremiumUser,
    private val configRepository: TripRepository,
) : BaseViewModel() {

    /**
     * Lazy, so the EventLiveData is built on first use; the fragment's observer and every send
     * reach it through value.
     */
    val eventChannel: Lazy<EventLiveData<Event>> = lazy {
        EventLiveData()
    }

    init {
        launch {
            withContext(Dispatchers.IO, SaveLostTripsBlock(preferencesRepository, null))
            startupTasks.invoke()
            val auth = withContext(Dispatchers.IO, AuthStateBlock(verifyOwnership, null))
            // Any other auth state sends no event, so the splash fragment never navigates on its
            // own.
            when (auth) {
                AuthState.AUTHORIZED -> resolveStartDestination()
                AuthState.NEW_USER -> eventChannel.value.send(Event.NavigateToSignIn)
                else -> {
                    //No Action
                }
            }
        }
    }

    private suspend fun resolveStartDestination() {
        // When authChecker returns true, ConfigCheckBlock is skipped and the user goes straight to
        // the action screen. Otherwise a false config check leads to onboarding and a true one to
        // the action screen.
        if (authChecker.invoke()) {
            eventChannel.value.send(Event.NavigateToAction)
        } else {
            val configCheck = withContext(Dispatchers.IO, ConfigCheckBlock(configRepository, null, verifyOwnership.settingsStore))
            if (!configCheck) {
                eventChannel.value.send(Event.NavigateToOnboarding)
            } else {
                eventChannel.value.send(Event.NavigateToAction)
            }
        }
    }
}
