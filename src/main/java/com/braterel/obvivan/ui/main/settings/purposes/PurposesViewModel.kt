/*
 * Holds the state for the purposes list screen: an events LiveData that the fragment writes clicks
 * into and observes, and a purposes stream taken from the repository. Both are created lazily, so
 * each one exists once per view model. Creating the view model starts loadSource on the IO
 * dispatcher and logs one analytics event.
 */
package com.braterel.obvivan.ui.main.settings.purposes

import app.analytics.AnalyticsCore
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.data.PurposeRepository as PurposeCache
import com.braterel.core.lifecycle.BaseEvent
import base.BaseViewModel
import base.EventLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.data.PurposeRepository as AppDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.PurposeRepository as MyTripsRepo
import com.braterel.obvivan.ui.base.editor.loadSource
import com.braterel.obvivan.ui.base.editor.logEvent

@HiltViewModel
class PurposesViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val purposeCache: PurposeCache,
    private val tripsRepo: MyTripsRepo,
    val database: AppDatabase,
    private val analyticsCore: AnalyticsCore,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /** The analytics the purpose list's jobs (archivePurposeCoroutine) log through. */
    val analytics: AnalyticsCore get() = analyticsCore

    /**
     * Being lazy, one instance is created on first access and reused, so the fragment's writes and
     * its observer share it.
     */
    val events by lazy { EventLiveData<BaseEvent>() }
    val purposes by lazy { purposeCache.observePurposes() }

    init {
        // loadSource runs on Dispatchers.IO so that the repository load stays off the main thread.
        launch {
            withContext(Dispatchers.IO) {
                tripsRepo.loadSource()
            }
        }
        // This is logged once per view model instance, unlike the fragment's logScreenView, which
        // is logged each time the view is recreated.
        analyticsCore.logEvent("purposes_list_shown") {}
    }
}
