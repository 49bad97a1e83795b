package com.braterel.obvivan.ui.auth

import account.SaveSettings
import app.analytics.AnalyticsCore
import androidx.lifecycle.SavedStateHandle
import com.braterel.obvivan.ui.splash.Event as BaseEvent
import base.BaseViewModel
import base.EventLiveData

class LoginViewModel(
    analyticsCore: AnalyticsCore,
    private val repository: SaveSettings,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Created on first access, so all observers share one instance.
     */
    val events: EventLiveData<BaseEvent> by lazy { EventLiveData<BaseEvent>() }

    /**
     * Logs one analytics event per view model construction.
     */
    init {
        analyticsCore.trackEvent("LoginViewModel TEST")
    }

    /**
     * Sign-in: no sign-in service is called; the user is marked as not new, so the splash routes
     * into the app from now on, and the screen goes on to the main screen.
     */
    fun onLoginClicked() {
        repository.settingsStore.markUserNotNew()
        events.send(BaseEvent.NavigateToAction)
    }
}
