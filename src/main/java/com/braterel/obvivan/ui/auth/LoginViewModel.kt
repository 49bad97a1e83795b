package com.braterel.obvivan.ui.auth

import A9.AnnualSkuFetcher
import Y4.AnalyticsCore
import androidx.lifecycle.SavedStateHandle
import c5.BaseEvent
import c5.BaseViewModel
import c5.EventLiveData

class LoginViewModel(
    analyticsCore: AnalyticsCore,
    private val repository: AnnualSkuFetcher,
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
}
