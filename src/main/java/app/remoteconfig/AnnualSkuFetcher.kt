package app.remoteconfig

import app.repository.AppConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The annual subscription's id as remote config last gave it (the paywalls' second product).
 */
class AnnualSkuFetcher(private val repository: AppConfigRepository) {
    suspend operator fun invoke(): String = withContext(Dispatchers.IO) { repository.defaultAnnualSku }
}
