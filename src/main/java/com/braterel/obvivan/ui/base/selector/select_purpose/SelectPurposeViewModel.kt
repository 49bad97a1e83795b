/*
 * Builds the picker's states from the saved-state arguments. A launched task loads the purposes
 * for the "classification" argument and posts a Loaded state, with "trip_purpose" as the
 * preselected label. Separately, init posts an Error state with an explanatory string for the
 * Business and Personal classifications. The two LiveData are exposed together as sources for the
 * dialog to observe.
 */
package com.braterel.obvivan.ui.base.selector.select_purpose

import app.analytics.AnalyticsCore
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.data.PurposeRepository
import base.BaseViewModel
import com.braterel.obvivan.ui.base.editor.getPurposesOffMain
import com.braterel.obvivan.ui.base.editor.launchTask

class SelectPurposeViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val repository: PurposeRepository,
    analyticsCore: AnalyticsCore,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val tripPurposeLiveData by lazy { MutableLiveData<ViewState>() }
    val classificationLiveData by lazy { MutableLiveData<ViewState>() }

    init {
        launchTask {
            // A missing classification falls back to Unclassified, so the repository is still
            // queried.
            val trip = savedStateHandle.get<Classification>("classification") ?: Classification.Unclassified
            val purposes = repository.getPurposesOffMain(trip)
            // The label is null when no "trip_purpose" was saved, and the renderer then marks the
            // None row as selected.
            tripPurposeLiveData.value = ViewState.Loaded(
                savedStateHandle.get("trip_purpose"),
                purposes
            )
        }

        val classification = savedStateHandle.get<Classification>("classification") ?: Classification.Unclassified
        // Any other classification, including the Unclassified default, leaves
        // classificationLiveData without a value, so it never emits.
        when (classification) {
            Classification.Business ->
                classificationLiveData.value = ViewState.Error(context.getString(R.string.text_business_purpose))
            Classification.Personal ->
                classificationLiveData.value = ViewState.Error(context.getString(R.string.text_personal_purpose))
            else -> Unit
        }
    }

    /**
     * Declared after init, but it holds the same lazy instances that init has already written to.
     */
    val sources = listOf(tripPurposeLiveData, classificationLiveData)
}
