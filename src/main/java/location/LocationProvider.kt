package location

import domain.usecases.account.IsPremiumUser

/**
 * Whether the user may classify trips: the premium check behind the classification screens.
 */
class LocationProvider(private val isPremiumUser: IsPremiumUser) {

    suspend fun tripClassification(): Boolean = isPremiumUser()
}
