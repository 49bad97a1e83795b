/*
 * Keeps the trip import screen's state in a SavedStateHandle and turns it into five LiveData view
 * states. The integer under importState chooses what updateStates shows: 0 idle, 1 finished with a
 * trip count, 2 failed, 3 importing. The constructor either restarts an interrupted import from
 * the saved file Uri or publishes the states for the current value. The fragment reads
 * getImportState on taps and observes uiStates and eventChannel.
 */
package com.braterel.obvivan.ui.main.settings.imports

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.braterel.obvivan.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import files.CsvFileReader
import javax.inject.Inject
import app.imports.TripImportMapper
import app.callbacks.ImportTripsRepository
import repository.TripRepository
import base.BaseViewModel
import base.EventLiveData
import app.trips.imports.importFile

@HiltViewModel
class ImportTripsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val tripImporter: TripImportMapper,
    val fileResolver: CsvFileReader,
    val tripRepository: ImportTripsRepository,
    val preferences: TripRepository,
    val savedState: SavedStateHandle,
) : BaseViewModel() {

    private val appContext by lazy { context }

    val iconState by lazy { MutableLiveData<ViewState.AnimationState>() }
    val titleState by lazy { MutableLiveData<ViewState.Title>() }
    val subtitleState by lazy { MutableLiveData<ViewState.Subtitle>() }
    val actionState by lazy { MutableLiveData<ViewState.ButtonState>() }
    val flagState by lazy { MutableLiveData<ViewState.ContactVisibility>() }
    /**
     * Building this list reads every lazy delegate above, so all five LiveData are created during
     * construction rather than on first use.
     */
    val uiStates = listOf(
        iconState, titleState, subtitleState, actionState, flagState
    )

    /**
     * Its events are delivered to the fragment's handleEvent.
     */
    val eventChannel by lazy { EventLiveData<Event>() }

    init {
        val state = getImportState()
        // 3: an import was in progress, restart it with the saved file
        if (state == 3) {
            // If the state is 3 but no Uri was saved, nothing runs and no LiveData receives a
            // value until updateStates is called.
            savedState.get<Uri>("importFile")?.let {
                savedState["importFile"] = it
                launch { importFile(it) }
            }
        } else updateStates()
    }

    /**
     * A missing key reads as 0, so a fresh screen starts in the idle state.
     */
    fun getImportState() = savedState.get<Int>("importState") ?: 0

    fun updateStates() {
        when (getImportState()) {
            0 -> {
                iconState.value = ViewState.AnimationState(
                    drawable = R.drawable.icon_trip_import
                )
                titleState.value = ViewState.Title(appContext.getString(R.string.text_imports_import_idle))
                subtitleState.value =
                    ViewState.Subtitle(appContext.getString(R.string.text_imports_import_idle_subtitle))
                actionState.value =
                    ViewState.ButtonState(appContext.getString(R.string.text_imports_select_file))
                flagState.value = ViewState.ContactVisibility(false)
            }
            // Looks the same as idle, but the main button shows the import label and is disabled,
            // so it cannot be tapped while the import runs.
            3 -> {
                iconState.value = ViewState.AnimationState(
                    drawable = R.drawable.icon_trip_import
                )
                titleState.value =
                    ViewState.Title(appContext.getString(R.string.text_imports_import_idle))
                subtitleState.value =
                    ViewState.Subtitle(appContext.getString(R.string.text_imports_import_idle_subtitle))
                actionState.value = ViewState.ButtonState(
                    text = appContext.getString(R.string.text_imports_import_trips),
                    enabled = false,
                )
                flagState.value = ViewState.ContactVisibility(false)
            }
            1 -> {
                iconState.value = ViewState.AnimationState(
                    R.raw.importing_data
                )
                // The saved count is both the plural quantity and the format argument; with
                // importedTripsCount 3, the plural form for 3 is chosen and 3 goes into the text,
                // and a missing count gives 0.
                titleState.value =
                    ViewState.Title(appContext.resources.getQuantityString(R.plurals.import_states_imported_title, savedState.get<Int>("importedTripsCount") ?: 0, savedState.get<Int>("importedTripsCount") ?: 0))
                subtitleState.value =
                    ViewState.Subtitle(appContext.getString(R.string.text_imports_import_success_subtitle))
                actionState.value =
                    ViewState.ButtonState(appContext.getString(R.string.text_done))
                flagState.value = ViewState.ContactVisibility(false)
            }
            2 -> {
                iconState.value = ViewState.AnimationState(
                    R.raw.import_error
                )
                titleState.value =
                    ViewState.Title(appContext.getString(R.string.text_imports_import_error))
                subtitleState.value =
                    ViewState.Subtitle(appContext.getString(R.string.text_imports_import_error_subtitle))
                actionState.value =
                    ViewState.ButtonState(appContext.getString(R.string.text_imports_select_another_file))
                // Only the error state shows the contact button, which opens an email to support.
                flagState.value = ViewState.ContactVisibility(true)
            }
        }
    }


}
