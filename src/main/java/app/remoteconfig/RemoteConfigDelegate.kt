package app.remoteconfig

import app.repository.AppConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The monthly subscription's id as remote config last gave it (the paywalls' first product):
 * read as [defaultSku] or called. (The paywalls and FragmentInjector name it RemoteConfigDelegate;
 * app.dispatch.RemoteConfigDelegate is another class, library internals left out of the build.)
 */
class RemoteConfigDelegate(private val repository: AppConfigRepository) {
    val defaultSku: String get() = repository.defaultMonthlySku

    suspend operator fun invoke(): String = withContext(Dispatchers.IO) { defaultSku }
}
