/*
 * Holds the purpose selection for the intro screen and turns it into a flat row list for the
 * adapter, plus a flag for the continue button. The ten presets, the Other flag and the Other text
 * are kept through SavedStateHandle delegates. Each mutator writes them and then calls
 * refreshState, which rebuilds both LiveData values from that stored state. A continue click
 * reports the choice to analytics before emitting ContinueAction.
 */
package com.braterel.obvivan.ui.intro.purpose_screen

import app.analytics.AnalyticsCore
import app.analytics.EventProperties
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.braterel.obvivan.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import base.BaseViewModel
import base.EventLiveData

@HiltViewModel
class IntroPurposeScreenViewModel @Inject constructor(
    private val analyticsCore: AnalyticsCore,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Defaults: ids 1 to 10, all unchecked, each found by its option string in togglePurpose.
     */
    var presetPurposes: List<Purpose.PresetPurpose> by savedStateHandle.array(
        listOf(
            Purpose.PresetPurpose(
                id = 1L,
                textRes = R.string.intro_purpose_option_1,
                checked = false,
                option = "option_1"
            ),
            Purpose.PresetPurpose(
                id = 2L,
                textRes = R.string.intro_purpose_option_2,
                checked = false,
                option = "option_2"
            ),
            Purpose.PresetPurpose(
                id = 3L,
                textRes = R.string.intro_purpose_option_3,
                checked = false,
                option = "option_3"
            ),
            Purpose.PresetPurpose(
                id = 4L,
                textRes = R.string.intro_purpose_option_4,
                checked = false,
                option = "option_4"
            ),
            Purpose.PresetPurpose(
                id = 5L,
                textRes = R.string.intro_purpose_option_5,
                checked = false,
                option = "option_5"
            ),
            Purpose.PresetPurpose(
                id = 6L,
                textRes = R.string.intro_purpose_option_6,
                checked = false,
                option = "option_6"
            ),
            Purpose.PresetPurpose(
                id = 7L,
                textRes = R.string.intro_purpose_option_7,
                checked = false,
                option = "option_7"
            ),
            Purpose.PresetPurpose(
                id = 8L,
                textRes = R.string.intro_purpose_option_8,
                checked = false,
                option = "option_8"
            ),
            Purpose.PresetPurpose(
                id = 9L,
                textRes = R.string.intro_purpose_option_9,
                checked = false,
                option = "option_9"
            ),
            Purpose.PresetPurpose(
                id = 10L,
                textRes = R.string.intro_purpose_option_10,
                checked = false,
                option = "option_10"
            )
        )
    )

    var isOtherChecked by savedStateHandle.boolean()

    var otherText by savedStateHandle.nullable<String>()

    private val purposesState by lazy { MutableLiveData<ViewState.PurposesLoadedState>() }
    private val continueEnabledState by lazy { MutableLiveData<ViewState.LoadingState>() }

    val stateFlows: List<MutableLiveData<out ViewState>> = listOf(
        purposesState,
        continueEnabledState
    )
    val events by lazy { EventLiveData<Event>() }



    init {
        // Runs once per ViewModel, so the first observers already find a list and a button state.
        refreshState()
    }

    fun onContinueClicked() {
        // The choice goes out with the click, before the screen moves on.
        @Suppress("UNCHECKED_CAST") // a raw Function1 in Java, whose invoke takes the event's properties
        analyticsCore.trackEvent("purpose_screen_btn_clicked", SendPurposesEventLambda(this) as (EventProperties) -> Unit)
        events.setValue(Event.ContinueAction)
    }


    fun togglePurpose(option: String) {
        val currentList = presetPurposes.toMutableList()
        // Flips checked on the preset whose option matches; copies leave the stored list untouched
        // until the assignment below.
        currentList.replace({ it.option == option }) { it.copy(checked = !it.checked) }

        // Assigning the property is what writes the list back through the delegate; editing
        // currentList alone would change nothing refreshState reads.
        presetPurposes = currentList.toList()

        refreshState()
    }

    fun onOtherClicked() {
        isOtherChecked = !isOtherChecked

        if (isOtherChecked) {
            viewModelScope.launch {
                // The job runs in viewModelScope, so it is cancelled if the ViewModel is cleared
                // first. By the time it fires, refreshState below has already added the input row
                // the fragment scrolls to.
                delay(500)
                events.setValue(Event.BackAction)
            }
        }
        refreshState()
    }

    fun updateOtherText(text: String) {
        // There is no refreshState here, so the list is not re-emitted on each keystroke and the
        // row being typed into is not rebound.
        otherText = text
    }

    private fun refreshState() {
        val purposes = mutableListOf<Purpose>()

        purposes.add(Purpose.NoPurpose)

        purposes += presetPurposes

        // With ten presets the checkbox gets 11 and the input 12, matching their indexes here
        // since the header sits at index 0.
        purposes += Purpose.OtherCheckbox(
            checked = isOtherChecked,
            position = presetPurposes.size + 1
        )

        if (isOtherChecked) {
            purposes += Purpose.OtherPurpose(
                text = otherText,
                position = presetPurposes.size + 2L
            )
        }

        val purposesListResult = purposes.toList()

        // Other alone counts, even with empty text: no presets plus Other checked gives true.
        val anySelected = presetPurposes.any { it.checked } || isOtherChecked

        purposesState.setValue(ViewState.PurposesLoadedState(purposesListResult))
        continueEnabledState.setValue(ViewState.LoadingState(anySelected))
    }
}
