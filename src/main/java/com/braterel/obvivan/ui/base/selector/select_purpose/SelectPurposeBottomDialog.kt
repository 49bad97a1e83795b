/*
 * Shows a bottom sheet list of trip purposes and writes the user's choice back to the trip details
 * screen's view model, which is shared through the navigation graph. onCreateView inflates the
 * binding and passes it to attachViews. onViewCreated wires the injected adapter's callbacks, puts
 * the adapter on the recycler, then observes both of the local view model's sources. Each emitted
 * state goes to ui wrapped in a ViewStateRenderer. The adapter must already be on the recycler at
 * that point, because the renderer reads it back from there.
 */
package com.braterel.obvivan.ui.base.selector.select_purpose

import adapters.SelectPurposeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel
import databinding.FragmentSelectPurposeBinding
import extensions.observeAll
import javax.inject.Inject

class SelectPurposeBottomDialog :
    Hilt_SelectPurposeBottomDialog<FragmentSelectPurposeBinding>() {

    private val viewModel by viewModels<SelectPurposeViewModel>()

    // Shared with the trip details screen through the navigation graph's back stack entry
    private val tripDetailsViewModel by hiltNavGraphViewModels<TripDetailsViewModel>(2131362119)

    @Inject lateinit var selectPurposeAdapter: SelectPurposeAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return FragmentSelectPurposeBinding.inflate(inflater).also(attachViews).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        withBinding {
            selectPurposeAdapter.apply {
                // An empty purpose skips the update and navigation and only dismisses; a non-empty
                // one is sent to the trip details view model first, then navigation goes up before
                // dismiss.
                onItemSelected = { purpose ->
                    withBinding {
                        if (purpose.isEmpty.not()) {
                            tripDetailsViewModel.onTripPurposeChange(purpose)
                            findNavigationController().navigateUpSafe()
                        }
                        dismiss()
                    }
                }
                // The None row only resets the shared purpose; this callback does not dismiss the
                // dialog.
                onNoneSelected = { tripDetailsViewModel.onTripPurposeReset() }
            }
            recycler.adapter = selectPurposeAdapter
        }

        // Both sources feed one handler, so a Loaded and an Error state are each rendered as they
        // arrive, in either order.
        observeAll(viewModel.sources, ::handleViewState)
    }

    private fun handleViewState(state: ViewState) {
        ui(ViewStateRenderer(state, this))
    }
}
