package com.braterel.obvivan

import app.repository.AppConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The free-trial paywall's product id (GetFreeTrialPushSku): remote config's
 * free_trial_push_subscription as the config store keeps it, the first commit's fixed trial id
 * until one is fetched.
 */
class PolylineEncoder(private val repository: AppConfigRepository) {
    suspend operator fun invoke(): String = withContext(Dispatchers.IO) { repository.freeTrialPushSku }
}
