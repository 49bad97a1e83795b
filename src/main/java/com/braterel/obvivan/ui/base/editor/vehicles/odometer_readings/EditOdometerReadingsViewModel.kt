/*
 * Keeps the odometer editor's state in a SavedStateHandle: the year and reading being typed, the
 * values they started with, and the existing readings used to reject duplicate years. The init
 * block fixes the originals once and seeds the field and title LiveData, which allStates hands to
 * the dialog for observation. The dialog calls validate after each edit.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.braterel.core.lifecycle.BaseEvent
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.ReadingsFieldState as ViewState
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.OdometerValue
import dagger.hilt.android.lifecycle.HiltViewModel
import org.joda.time.LocalDate
import javax.inject.Inject

@HiltViewModel
class EditOdometerReadingsViewModel @Inject constructor(
    analyticsCore: AnalyticsCore,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val yearInput = lazy { MutableLiveData<ViewState>() }
    private val readingInput = lazy { MutableLiveData<ViewState>() }
    val yearError = lazy { MutableLiveData<ViewState>() }
    val readingError = lazy { MutableLiveData<ViewState>() }
    private val titleText = lazy { MutableLiveData<ViewState>() }
    val events by lazy { EventLiveData<BaseEvent>() }

    /**
     * Captured once, while year's fallback below reads the date again on every access.
     */
    private val currentYear = LocalDate().year

    /**
     * Falls back to the current year when no valid year is stored, for example after the field is
     * cleared or holds non-numeric text.
     */
    val year: Int
        get() = savedStateHandle.get<Int>("odometer_year") ?: LocalDate().year

    val reading: Long?
        get() = savedStateHandle["odometer_reading"]

    init {
        with(savedStateHandle) {
            // The check is for key presence, not null, so the originals are written only at first
            // creation. They then survive recreation from saved state, even when the stored
            // reading is null.
            if("odometer_original_year" !in this) {
                this["odometer_original_year"] = year
            }
            if("odometer_original_reading" !in this) {
                this["odometer_original_reading"] = reading
            }
        }

        yearInput.value.setValue(ViewState.TextEditUpdate(year.toString()))
        readingInput.value.setValue(ViewState.TextUpdate(reading?.toString()))
        // A null original reading means nothing existed to edit, so the title uses the
        // equipped-reading text.
        savedStateHandle.get<Long>("odometer_original_reading").run {
            if(this == null)
                titleText.value.setValue(ViewState.TextResUpdate(R.string.equipped_odometer_reading))
            else titleText.value.setValue(ViewState.TextResUpdate(R.string.edit_odometer_reading))
        }
    }

    /**
     * Reading each lazy's value creates all five LiveData here, in the order the dialog observes
     * them.
     */
    val allStates: List<MutableLiveData<out ViewState>> =
        listOf(yearInput.value,
            readingInput.value,
            yearError.value,
            readingError.value,
            titleText.value)

    // first: the year is not taken yet and lies within the last 50 years; second: the input differs from the original
    fun validate(): Pair<Boolean, Boolean> {
        val noExistingDate = savedStateHandle.get<List<OdometerValue>>("odometer_values").orEmpty()
            .none { it.year == year }
        // If the current year is Y, this accepts Y-50 through Y, 51 values in all, and only when
        // no entry in odometer_values already has that year.
        val yearInUse = year in (currentYear - 50)..currentYear && noExistingDate

        // When the year passes and differs from the original, any present reading enables save.
        // Otherwise the reading must be present and differ from the original: original 12000 with
        // input 12000 gives false.
        val enableButton =
            if (yearInUse && year != (savedStateHandle.get<Int>("odometer_original_year") ?: year)) reading != null
            else reading != null && reading != savedStateHandle.get<Long>("odometer_original_reading")

        return yearInUse to enableButton
    }
}
