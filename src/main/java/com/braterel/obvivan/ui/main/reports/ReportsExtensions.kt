package com.braterel.obvivan.ui.main.reports

import app.analytics.AnalyticsCore
import app.analytics.EventProperties
import app.data.VehicleRepository
import androidx.viewbinding.ViewBinding
import com.braterel.obvivan.ui.base.BindingBaseFragment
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

/**
 * Runs a renderer written as a function class (ReportsStateRenderer) on the binding while the view
 * lives.
 */
internal fun <T : ViewBinding> BindingBaseFragment<T>.withBinding(renderer: Function1<T, *>) {
    binding?.let { renderer(it) }
}
