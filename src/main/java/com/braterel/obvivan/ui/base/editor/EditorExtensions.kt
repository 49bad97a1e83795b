package com.braterel.obvivan.ui.base.editor

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsCore
import app.analytics.EventProperties
import base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.PurposeRepository
import app.data.VehicleRepository
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.data.entities.Vehicle

/**
 * The forms in which the editors, selectors and settings lists call the analytics (an event with
 * its properties, AnalyticsCore.trackEvent) and start work in the view model's scope.
 */
fun AnalyticsCore.sendEvent(name: String, properties: EventProperties.() -> Unit = {}) =
    trackEvent(name) { it.properties() }

fun AnalyticsCore.logEvent(name: String, properties: EventProperties.() -> Unit = {}) =
    trackEvent(name) { it.properties() }

fun BaseViewModel.launchTask(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

fun BaseViewModel.runInViewModelScope(block: suspend CoroutineScope.() -> Unit): Job = launch(block)

/** A LiveData made on first use. */
fun <T> lazyMutable(): Lazy<MutableLiveData<T>> = lazy { MutableLiveData<T>() }

/** The vehicles, read off the main thread. */
suspend fun VehicleRepository.getAll(): List<Vehicle> = withContext(Dispatchers.IO) { getAllVehicles() }

/** The purposes of one classification, read off the main thread. */
suspend fun PurposeRepository.getPurposesOffMain(classification: Classification): List<Purpose> =
    withContext(Dispatchers.IO) { getPurposes(classification).filterIsInstance<Purpose>() }

/** Reads the stored purposes (business and personal) so the list's source is loaded. */
fun PurposeRepository.loadSource(): Int = countPurposes()

/**
 * Saves the purpose editor's name: a new purpose under [classification], or [originalName]
 * renamed. Answers null, saving nothing, for an empty name, a missing classification, or a name
 * another purpose of the classification already has; an unchanged name is kept as it is.
 */
fun PurposeRepository.savePurpose(newPurposeName: String?, classification: Classification?, originalName: String?): Purpose? {
    val name = newPurposeName?.trim()
    if (name.isNullOrEmpty() || classification == null) return null
    if (originalName != null && name == originalName) return Purpose(name, classification)
    if (!isNameAvailable(classification, name)) return null
    return if (originalName == null) savePurpose(Purpose(name, classification))
    else renamePurpose(name, originalName, classification)
}
