package com.braterel.obvivan.ui.main.home

import app.analytics.NoOpPropertiesLambda
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip

/**
 * When userPreferences.value() is false nothing is stored; trips are reinitialised and the map
 * opens.
 */
internal suspend fun HomeViewModel.setClassificationCoroutine(trip: Trip, classification: Classification) {
    val isPremium = this.userPreferences.value()
    if (!isPremium) {
        this.initTrips(isInit = false)
        this.navigationEvents.h(HomeAction.HomeActionOpenMap)
        return
    }

    // Must be read before the next line overwrites the classification.
    val isFirstClassification = trip.classification == Classification.Unclassified
    trip.classification = classification
    // Purpose is cleared and reimbursement recomputed for the new classification.
    trip.purpose = null
    trip.reimbursementValue = this.reimbursementCalculator(trip)

    this.classificationStore(update = false, trip)

    if (isFirstClassification) {
        // Runs separately so the reload below does not wait on it.
        this.launchCoroutine { this@setClassificationCoroutine.updateFirstActionCoroutine() }
        this.navigationEvents.h(HomeAction.HomeActionOpenTrips)
    }

    val tripsData = this.loadTripsUseCase(this.periodFilter)

    this.savedStateHandle.d("tripsData", tripsData)

    val unclassifiedTripsCount = this.tripCounter(
        classification = Classification.Unclassified,
        periodFilter = this.periodFilter,
    )
    this.savedStateHandle.d("unclassifiedTripsCount", unclassifiedTripsCount)

    // Counts by the view model's own classification, not the argument.
    val classifiedTripsCount = this.tripCounter(
        classification = this.classification,
        periodFilter = this.periodFilter,
    )
    this.savedStateHandle.d("classifiedTripsCount", classifiedTripsCount)

    // tripsData is read back from savedStateHandle; if it comes back null, none of these three
    // events is sent.
    this.savedStateHandle.b<Triple<Int, String?, String?>>("tripsData")?.let { tripsData ->
        this.tripsCountText.value.h(HomeEvent.HomeEventTripsNumber(count = tripsData.first.toString()))
    }

    this.savedStateHandle.b<Triple<Int, String?, String?>>("tripsData")?.let { tripsData ->
        tripsData.second?.let {
            this.tripsDateText.value.h(HomeEvent.HomeEventDistance(distanceText = it))
        }
    }

    this.savedStateHandle.b<Triple<Int, String?, String?>>("tripsData")?.let { tripsData ->
        tripsData.third?.let {
            this.tripsSubtitle.value.h(HomeEvent.HomeEventLogged(loggedText = it))
        }
    }
    this.tripsLoaded.value.h(HomeEvent.HomeEventEmpty())
    this@setClassificationCoroutine.updateUnclassifiedSummary()
    this@setClassificationCoroutine.updateClassificationIcon()
    this@setClassificationCoroutine.updateClassificationLabel()

    this@setClassificationCoroutine.analyticsCore.track("trips_list_trip_classified", NoOpPropertiesLambda)
}
