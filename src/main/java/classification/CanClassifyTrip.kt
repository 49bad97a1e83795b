package classification

import domain.usecases.account.IsPremiumUser

/**
 * Whether a finished trip's notification offers the Business / Personal buttons: only to a
 * premium user (classification from the notification is a paid feature).
 */
class CanClassifyTrip(private val isPremiumUser: IsPremiumUser) {
    suspend operator fun invoke(): Boolean = isPremiumUser()
}
