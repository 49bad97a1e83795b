/*
 * Reports the user as premium only when PremiumRepository returns a non-null premium purchase,
 * queried on the IO dispatcher.
 */
package domain.usecases.account

import premium.PremiumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsPremiumUser(private val repository: PremiumRepository) {
    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            repository.getPremiumPurchase() != null
        }
    }
}
