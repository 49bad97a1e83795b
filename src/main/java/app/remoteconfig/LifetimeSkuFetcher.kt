package app.remoteconfig

import app.repository.AppConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The lifetime product's id as remote config last gave it (the paywalls' third product).
 */
class LifetimeSkuFetcher(private val repository: AppConfigRepository) {
    suspend operator fun invoke(): String = withContext(Dispatchers.IO) { repository.defaultLifetime }
}
