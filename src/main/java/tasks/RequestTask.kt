package tasks

import app.repository.GeofenceStore
import com.braterel.obvivan.data.entities.GoogleSubscription

/**
 * Saves the result of a subscription check: the verified subscription, or none (which ends
 * premium).
 */
class RequestTask(private val accountStore: GeofenceStore) {

    fun saveSubscription(subscription: GoogleSubscription?) {
        accountStore.setSubscription(subscription)
    }
}
