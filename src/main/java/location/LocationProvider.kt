package location

import premium.PremiumRepository

/**
 * The purchase state as the trip classification reads it: whether the user is premium, and so
 * whether trips may be classified automatically (the auto-classification screen and
 * WorkHourClassificationJob's gate).
 */
class LocationProvider(private val premiumRepository: PremiumRepository) {

    /** True while a premium purchase is stored, as IsPremiumUser answers it. */
    fun isPremiumUser(): Boolean = premiumRepository.getPremiumPurchase() != null

    /** Whether auto-classification may classify trips: only for a premium user. */
    fun tripClassification(): Boolean = isPremiumUser()
}
