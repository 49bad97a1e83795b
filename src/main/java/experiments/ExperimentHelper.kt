package experiments

import domain.usecases.account.IsPremiumUser

/**
 * Page four's purchase check: whether the user has premium, through IsPremiumUser.
 */
class ExperimentHelper(private val isPremiumUser: IsPremiumUser) {

    suspend fun isPremium(): Boolean = isPremiumUser()
}
