/*
 * Bottom-sheet editor for a trip's purpose. PurposeTextWatcher follows edits to the name field,
 * and the save button forwards to EditPurposeViewModel. Each state from the view model's live data
 * sources is drawn by PurposeFormBinder, and its events decide the outcome. Save passes the
 * purpose to TripDetailsViewModel and closes, Cancel closes, and Delete restores the hint and
 * primary text colours on the input.
 */
package com.braterel.obvivan.ui.base.editor.purpose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.ui.base.editor.purpose.PurposeEditAction as Event
import com.braterel.obvivan.ui.base.editor.purpose.PurposeFieldUpdate as ViewState
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.EditPurposeBinding
import databinding.EditPurposeBinding.inflate
import extensions.enableHintColor
import extensions.onClick
import extensions.setTextPrimary
import observers.observeAll
import observers.observeClick
import watchers.PurposeTextWatcher

@AndroidEntryPoint
class EditPurposeDialog : BindingBottomDialog<EditPurposeBinding>() {

    /**
     * This view model is scoped to the navigation graph entry for this dialog.
     */
    val editPurposeViewModel: EditPurposeViewModel by hiltNavGraphViewModels(R.id.editPurposeDialog)

    /**
     * This view model is scoped to the trip-details graph entry, so it is the same instance that
     * screen uses and a saved purpose reaches it directly.
     */
    private val tripDetailsViewModel: TripDetailsViewModel by hiltNavGraphViewModels(R.id.tripDetailsFragment)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            etPurposeName.addTextChangedListener(PurposeTextWatcher(this@EditPurposeDialog, binding = this))

            savePurpose.onClick {
                editPurposeViewModel.onSubmitClick()
            }
        }

        observeAll(
            this,
            editPurposeViewModel.liveDataSources,
            ::updateUI
        )

        // eventChannel.value is read once here, so only the object it holds at setup is observed.
        observeClick(this, editPurposeViewModel.eventChannel.value, ::actionOnEvent)
    }

    /**
     * Each emitted state builds a new PurposeFormBinder and applies it to the current binding.
     */
    private fun updateUI(state: ViewState) {
        withBinding {
            PurposeFormBinder(state).invoke(this)
        }
    }

    /**
     * Null events and unlisted event types fall to the empty else branch and are ignored.
     */
    private fun actionOnEvent(event: Event?) {
        when (event) {
            is Event.Cancel -> closeDialog()
            is Event.Save -> {
                // The purpose is handed over before the dialog closes, while this fragment still
                // holds its view models.
                tripDetailsViewModel.onTripPurposeChange(event.purpose)
                closeDialog()
            }
            is Event.Delete -> {
                binding?.etPurposeName?.apply {
                    enableHintColor()
                    setTextPrimary()
                }
            }

            else -> {}
        }
    }
}
