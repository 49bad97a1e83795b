/*
 * Holds the second intro page's image state and its one-off events. fetchPermissionStatus rebuilds
 * the state once at construction and again whenever the fragment asks. Any failure while building
 * the state becomes a SkipEvent.
 */
package com.braterel.obvivan.ui.intro.page_two

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsCore
import base.BaseViewModel
import base.EventLiveData
import permissions.ActivityTransitionPermission

class IntroPageTwoViewModel(
    context: Context,
    private val analyticsCore: AnalyticsCore,
    private val settings: ActivityTransitionPermission,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    val context: Context by lazy { context }
    val stateHolder = lazy { MutableLiveData<ViewState.ImageState>() }
    /**
     * Reading stateHolder.value forces the lazy here, so the list holds the same LiveData that
     * fetchPermissionStatus writes to.
     */
    val stateLiveDataList = listOf(stateHolder.value)
    private val eventChannel = lazy { EventLiveData<Event>() }
    val events get() = eventChannel.value

    /**
     * Runs after every property above is set, because initializers run in declaration order.
     */
    init {
        fetchPermissionStatus()
    }

    /**
     * getOrThrow makes a failed step throw inside the block, and launchCatching then passes it to
     * onError.
     */
    fun fetchPermissionStatus() = launchCatching({
        val state = context
            .buildInitialStateValue<ViewState.ImageState>()
            .reduce(context, ACTIVITY_RECOGNITION)
            .reduce(context, ACCESS_FINE_LOCATION)
            .reduce(context, ACCESS_BACKGROUND_LOCATION)
            .getOrThrow()
        stateHolder.value.value = state
    })

    // Runs the block in the view model scope and hands any failure to onError
    fun launchCatching(
        block: () -> Unit,
        onError: (Throwable) -> Unit = { events.send(Event.SkipEvent) },
    ) = launch { runCatching(block).onFailure(onError) }
}
