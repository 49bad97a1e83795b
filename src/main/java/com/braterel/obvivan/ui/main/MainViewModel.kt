/*
 * Runs start-up work when created and relays paywall requests to observers as one-shot MainEvent
 * messages.
 */
package com.braterel.obvivan.ui.main

import app.analytics.AnalyticsCore
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import location.LocationProvider
import app.remoteconfig.FetchedAndActivateRemoteConfig
import permissions.PermissionRepository
import domain.usecases.account.SendUserProperties

class MainViewModel(
    locationProvider: LocationProvider,
    sendUserProperties: SendUserProperties,
    permissionRepository: PermissionRepository,
    fetchedAndActivateRemoteConfig: FetchedAndActivateRemoteConfig,
    private val analyticsCore: AnalyticsCore,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val events by lazy { EventLiveData<MainEvent>() }

    init {
        // Refreshes permissions first, then fetches and activates the remote config
        launch {
            permissionRepository.refreshPermissions()
            fetchedAndActivateRemoteConfig()
        }
    }

    /**
     * MainFragment opens the warning dialog with place passed as the "place" argument.
     */
    fun openPaywall(place: String) {
        launch {
            events.send(MainEvent.MainEventMessage(place))
        }
    }
}
