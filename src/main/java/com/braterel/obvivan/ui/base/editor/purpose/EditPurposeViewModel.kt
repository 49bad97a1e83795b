/*
 * Sets up the purpose editing dialog from its saved state arguments when the view model is built.
 * The init block creates three LiveData holders, keeps the incoming name under a separate original
 * key, publishes the name, picks a title from the classification and whether an original name
 * exists, then logs that the dialog was shown.
 */
package com.braterel.obvivan.ui.base.editor.purpose

import app.analytics.AnalyticsCore
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import app.data.PurposeRepository as TripLocalSource
import com.braterel.obvivan.ui.base.editor.sendEvent
import base.BaseViewModel
import base.EventLiveData

class EditPurposeViewModel(
    context: Context,
    val purposeRepository: TripLocalSource,
    val analyticsCore: AnalyticsCore,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    companion object {
        const val PurposeOriginalA = "purpose_original_name"
        const val PurposeA = "purpose_name"
        const val ClassificationA = "purpose_classification"
    }

    /**
     * Created on first access; the save extension emits Cancel, Save or Delete actions through it.
     */
    val eventChannel: Lazy<EventLiveData<PurposeEditAction>>

    /**
     * Holds the title, name and secondary holders in that order; building it in init reads each
     * lazy value, so all three exist once construction ends.
     */
    val liveDataSources: List<MutableLiveData<out PurposeFieldUpdate>>

    val secondaryLiveData: Lazy<MutableLiveData<PurposeFieldUpdate>>

    init {
        val lazyContext = lazy { context }
        eventChannel = lazy { EventLiveData() }
        val titleLiveData = lazy { MutableLiveData<PurposeFieldUpdate>() }
        val nameLiveData = lazy { MutableLiveData<PurposeFieldUpdate>() }
        secondaryLiveData = lazy { MutableLiveData<PurposeFieldUpdate>() }
        liveDataSources = listOf(
            titleLiveData.value,
            nameLiveData.value,
            secondaryLiveData.value
        )

        // Remember the name the dialog was opened with, once per saved state.
        if (!savedStateHandle.contains(PurposeOriginalA)) {
            // The stored value is null when no name was passed, which later selects the create
            // title rather than the edit title.
            savedStateHandle.set(PurposeOriginalA, savedStateHandle.get<String>(PurposeA))
        }
        // The current name, possibly null, is published to the name holder as a TitleUpdate.
        nameLiveData.value.setValue(PurposeFieldUpdate.TitleUpdate(savedStateHandle[PurposeA]))

        // Only Business and Personal set a title; any other or missing classification leaves the
        // title holder without a value.
        when (savedStateHandle.get<Classification>(ClassificationA)) {
            Classification.Business -> {
                @StringRes
                val title = savedStateHandle.get<String?>(PurposeOriginalA)?.let {
                    R.string.ManagePurpose_Business_Edit_Title
                } ?: R.string.ManagePurpose_Business_Title
                titleLiveData.value.setValue(
                    PurposeFieldUpdate.NotesUpdate(lazyContext.value.getString(title))
                )
            }
            Classification.Personal -> {
                @StringRes
                val title = savedStateHandle.get<String?>(PurposeOriginalA)?.let {
                    R.string.ManagePurpose_Personal_Edit_Title
                } ?: R.string.ManagePurpose_Personal_Title
                titleLiveData.value.setValue(
                    PurposeFieldUpdate.NotesUpdate(
                        lazyContext.value.getString(title)
                    )
                )
            }
            else -> {
                // Do nothing.
            }
        }

        // Logged on every construction, with parent_screen read from saved state and possibly
        // null.
        analyticsCore.sendEvent("purpose_dialog_shown") {
            put("parent_screen", savedStateHandle.get<String>("parent_screen"))
        }
    }

}
