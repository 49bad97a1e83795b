/*
 * Loads the in-app update settings from remote config off the main thread. It then registers an
 * install-state listener with the Play update manager and asks the manager for the current update
 * info. That info goes to an UpdateInfoHandler built with this ViewModel, the fallback immediate
 * code and the staleness days. Failures are only printed, and the listener is removed when the
 * ViewModel is cleared.
 */
package com.braterel.obvivan.ui.in_app_update

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.braterel.obvivan.data.entities.ConfigInAppUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remoteconfig.RemoteConfigHolder
import update.InstallStateListener
import base.BaseViewModel
import base.EventLiveData

class InAppUpdateViewModel(
    ctx: Context,
    private val remoteConfigHolder: RemoteConfigHolder,
) : BaseViewModel() {

    val state by lazy { EventLiveData<UpdateState>() }

    /**
     * Created on first access, which happens inside the init coroutine.
     */
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(ctx) }

    val installStateListener = InstallStateListener(this)

    init {
        launch {
            val config: ConfigInAppUpdate =
                withContext(Dispatchers.IO) { remoteConfigHolder.remoteConfigRepository.getInAppUpdateConfig() }
            val maxStaleness = config.maxStalenessDays
            val fallbackImmediateCode = config.lastKnownImmediateCode

            // onCleared unregisters this same listener instance.
            appUpdateManager.registerListener(installStateListener)

            appUpdateManager.appUpdateInfo
                .addOnSuccessListener(
                    UpdateInfoHandler(
                        this@InAppUpdateViewModel,
                        fallbackImmediateCode,
                        maxStaleness
                    )::invoke
                )
                .addOnFailureListener { it.printStackTrace() }
        }
    }

    override fun onCleared() {
        appUpdateManager.unregisterListener(installStateListener)
    }
}
