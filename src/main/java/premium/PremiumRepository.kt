package premium

import app.repository.GeofenceStore
import com.braterel.obvivan.data.entities.GoogleSubscription

/**
 * The user's premium state: the Play subscription saved after a purchase was verified. No
 * subscription saved means no premium.
 */
class PremiumRepository(private val store: GeofenceStore) {

    fun getPremiumPurchase(): GoogleSubscription? = store.getSubscription() as GoogleSubscription?

    /** The subscription saved on this device (the reminder's check): the premium purchase. */
    fun getLocalSubscription(): GoogleSubscription? = getPremiumPurchase()

    /** The subscribed product, or an empty string without a subscription. */
    fun getEntitlementSync(): String = getPremiumPurchase()?.sku ?: ""
}
