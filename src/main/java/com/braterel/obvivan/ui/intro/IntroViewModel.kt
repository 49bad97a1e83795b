/*
 * Holds the intro carousel position and advances it on a timed loop until another page is settled.
 * Each tick and each settled page publishes a SelectedPage state. Ticks also emit a StepChanged
 * event that the fragment turns into a scroll. The first settle on a position other than the
 * stored one is logged and stops the loop for the rest of this ViewModel's life.
 */
package com.braterel.obvivan.ui.intro

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import base.BaseViewModel
import base.EventLiveData

class IntroViewModel(
    val analyticsCore: AnalyticsCore,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Read and written through a delegate given the SavedStateHandle.
     */
    private var currentCarouselItem: Int by SavedStateDelegate(savedStateHandle)

    val events by lazy { EventLiveData<Event>() }

    val carouselItems by lazy { MutableLiveData<ViewState.SelectedPage>() }
    val viewStates = listOf(carouselItems)
    private var carouselJob: Job? = null

    init {
        carouselJob?.cancel()
        // Advances the carousel every five seconds, wrapping back to the first item after the fourth.
        carouselJob = viewModelScope.launch {
            while (isActive) {
                delay(5000L)
                ensureActive()
                // From index 2 the next value is 3; from 3 it wraps to 0.
                currentCarouselItem =
                    if (currentCarouselItem == 3) 0 else currentCarouselItem + 1
                carouselItems.setValue(ViewState.SelectedPage(index = currentCarouselItem))
                events.setValue(
                    Event.StepChanged(
                        currentCarouselItem,
                        currentCarouselItem != 0,
                    ),
                )
            }
        }
    }

    fun notifyCarouselPageSettled(position: Int) {
        // When the pager settles on the index the loop just stored, this is false, so the loop
        // keeps running.
        val hasChanged = currentCarouselItem != position
        currentCarouselItem = position
        carouselItems.setValue(ViewState.SelectedPage(index = currentCarouselItem))
        if (hasChanged) {
            analyticsCore.trackEvent("intro_carousel_scrolled") {
                it.put("position", currentCarouselItem)
            }
            carouselJob?.cancel()
            carouselJob = null
        }
    }

    override fun onCleared() {
        super.onCleared()
        carouselJob?.cancel()
        carouselJob = null
    }
}
