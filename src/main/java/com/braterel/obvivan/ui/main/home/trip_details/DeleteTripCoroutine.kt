/*
 * Deletes the opened trip off the main thread, then reports the delete reason and signals the
 * screen.
 */
package com.braterel.obvivan.ui.main.home.trip_details

import com.braterel.obvivan.ui.base.editor.sendEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TripDetailsViewModel.deleteTrip(option: String?, otherOptionInput: String?) {
    // Without a saved trip nothing is deleted or reported.
    val currentTrip = trip ?: return
    // Eliminar el viaje en el hilo de IO
    withContext(Dispatchers.IO) {
        updateTripRouteCoroutine(this@deleteTrip.reimbursementHandler, currentTrip)
    }

    analyticsCore.sendEvent("trip_delete_reason_selected") {
        // Absent answers become placeholder strings.
        put("selected", option ?: "no_selected")
        put(
            "user_input",
            otherOptionInput ?: "no_input"
        )
    }
    // Set only after the IO block returns.
    events.setValue(TripDetailsEvent.TripDeleted.INSTANCE)
}
