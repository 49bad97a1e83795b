package com.braterel.obvivan.ui.main.reports

import app.analytics.AnalyticsCore
import app.analytics.EventProperties
import app.data.VehicleRepository
import com.braterel.obvivan.data.entities.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The forms in which the reports code calls the analytics and the vehicles: an event with its
 * properties (AnalyticsCore.trackEvent), and the vehicles read off the main thread.
 */
internal fun AnalyticsCore.sendEvent(name: String, properties: EventProperties.() -> Unit = {}) =
    trackEvent(name) { it.properties() }

internal suspend fun VehicleRepository.getVehicles(): List<Vehicle> =
    withContext(Dispatchers.IO) { getAllVehicles() }
