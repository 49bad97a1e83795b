/*
 * Saves a new classification for a trip and refreshes the home screen's totals and labels.
 * Non-premium users get no save; the trips are reinitialised and the map opens instead. For
 * premium users the trip is updated and saved. Totals and counts are then stored in
 * savedStateHandle before the LiveData events are posted from those stored values.
 */
package com.braterel.obvivan.ui.main.home

import app.analytics.NoOpPropertiesLambda
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip
import usecases.trips.invoke

internal suspend fun HomeViewModel.setClassificationCoroutine(trip: Trip, classification: Classification) {
    val isPremium = this.userPreferences.isPremiumUser()
    if (!isPremium) {
        this.initTrips(isInit = false)
        this.navigationEvents.send(HomeAction.HomeActionOpenMap.INSTANCE)
        return
    }

    // Read before the overwrite, since only a trip leaving Unclassified triggers the first-action
    // update and the trips navigation.
    val isFirstClassification = trip.classification == Classification.Unclassified
    trip.classification = classification
    trip.purpose = null
    // Computed after the classification is set, so calculate sees the new value.
    trip.reimbursementValue = this.calculateReimbursementValue.calculate(trip)

    this.classificationStore.saveTrip(trip, false)

    if (isFirstClassification) {
        // Launched separately so the troubles lookup does not hold up the rest of this refresh.
        this.launch { this@setClassificationCoroutine.updateFirstActionCoroutine() }
        this.navigationEvents.send(HomeAction.HomeActionOpenTrips.INSTANCE)
    }

    val tripsData = this.loadTripsUseCase(this.periodFilter)

    this.savedStateHandle.set("tripsData", tripsData)

    val unclassifiedTripsCount = this.tripCounter.countTrips(
        classification = Classification.Unclassified,
        periodFilter = this.periodFilter,
    )
    this.savedStateHandle.set("unclassifiedTripsCount", unclassifiedTripsCount)

    // Counts by the view model's current classification filter, not by the trip's new
    // classification.
    val classifiedTripsCount = this.tripCounter.countTrips(
        classification = this.classification,
        periodFilter = this.periodFilter,
    )
    this.savedStateHandle.set("classifiedTripsCount", classifiedTripsCount)

    // The first element is the trip count. The second and third are optional texts, posted only
    // when non-null.
    this.savedStateHandle.get<Triple<Int, String?, String?>>("tripsData")?.let { tripsData ->
        this.tripsCountText.postValue(HomeEvent.HomeEventTripsNumber(tripsData.first.toString()))
    }

    this.savedStateHandle.get<Triple<Int, String?, String?>>("tripsData")?.let { tripsData ->
        tripsData.second?.let {
            this.tripsDateText.postValue(HomeEvent.HomeEventDistance(it))
        }
    }

    this.savedStateHandle.get<Triple<Int, String?, String?>>("tripsData")?.let { tripsData ->
        tripsData.third?.let {
            this.tripsSubtitle.postValue(HomeEvent.HomeEventLogged(it))
        }
    }
    this.tripsLoaded.postValue(HomeEvent.HomeEventEmpty())
    this@setClassificationCoroutine.updateUnclassifiedSummary()
    this@setClassificationCoroutine.publishClassificationIcon()
    this@setClassificationCoroutine.updateClassificationLabel()

    // The empty lambda attaches no extra event properties.
    this@setClassificationCoroutine.analyticsCore.trackEvent("trips_list_trip_classified") {}
}
