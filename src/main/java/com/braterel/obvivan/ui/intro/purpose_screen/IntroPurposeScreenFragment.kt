/*
 * Shows the intro screen where the user picks purposes from a list and then continues. The
 * fragment routes the injected PurposeScreenAdapter's callbacks to the shared
 * IntroPurposeScreenViewModel, which owns the selection. Each change comes back as a ViewState
 * that is either diffed into the adapter's items or used to toggle the continue button. One-shot
 * Events from the ViewModel either scroll the list to its last row or navigate on to the main
 * graph.
 */
package com.braterel.obvivan.ui.intro.purpose_screen

import app.analytics.AnalyticsCore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.IntroPurposeScreenBinding
import decoration.SpaceItemDecoration
import extensions.onClickWithDebounce
import javax.inject.Inject
import extensions.observe
import livedata.observeNotNull
import utils.dpToPx

@AndroidEntryPoint
class IntroPurposeScreenFragment : Hilt_IntroPurposeScreenFragment<IntroPurposeScreenBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return IntroPurposeScreenBinding.inflate(inflater).also(attachViews).root
    }

    // Shared with the other intro screens through the intro navigation graph
    private val vm: IntroPurposeScreenViewModel by hiltNavGraphViewModels(R.id.navigation_intro)

    @Inject
    lateinit var purposeScreenAdapter : PurposeScreenAdapter
    
    @Inject
    lateinit var analyticsCore: AnalyticsCore


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on each view creation, so coming back to this screen with a new view sends it
        // again.
        analyticsCore.trackEvent("purpose_screen_shown")
        runWithBinding { binding ->
            binding.btnContinue.onClickWithDebounce { vm.onContinueClicked() }
            
            binding.recyclerView.apply {
                addItemDecoration(SpaceItemDecoration(dpToPx(10)))
                purposeScreenAdapter.onPurposeClick = {
                    vm.togglePurpose(it.option)
                }
                purposeScreenAdapter.onOtherTextChanged = {
                    vm.updateOtherText(it)
                }
                purposeScreenAdapter.onOtherClick = {
                    vm.onOtherClicked()
                }
                adapter = purposeScreenAdapter
            }
        }
        // Both LiveData in stateFlows feed updateUI. The ViewModel fills them in its init, so
        // values are already set when observing starts.
        observeNotNull(vm.stateFlows, ::updateUI)
        observe(vm.events, ::handleEvent)
    }

    private fun updateUI(state: ViewState) {
        when (state) {
            is ViewState.PurposesLoadedState -> {
                with(purposeScreenAdapter) {
                    // Copied before items is cleared below, so the diff compares against a
                    // snapshot of the old rows rather than the list being rewritten.
                    val oldList = items.toList()
                    val newList = state.purposes

                    val diffCallback = PurposeScreenAdapter.PurposeDiffCallback(oldList, newList)
                    val diffResult = DiffUtil.calculateDiff(diffCallback)

                    items.clear()
                    items.addAll(state.purposes)

                    if (oldList.isEmpty()) { // Only notify all if we're initializing
                        notifyDataSetChanged()
                    } else {
                        // Later lists go through the diff, so toggling one option rebinds only
                        // that row.
                        diffResult.dispatchUpdatesTo(this)
                    }
                }
            }

            is ViewState.LoadingState -> {
                // The ViewModel passes "any preset or Other checked" as loading, so the button is
                // enabled only while something is selected.
                runWithBinding { binding ->
                    binding.btnContinue.isEnabled = state.loading
                }
            }
        }
    }

    private fun handleEvent(event: Event) {
        // BackAction follows checking Other, when the last row is the free-text input, so that row
        // is scrolled into view.
        when (event) {
            is Event.BackAction -> runWithBinding { binding ->
                binding.recyclerView.smoothScrollToPosition(purposeScreenAdapter.itemCount - 1)
            }

            is Event.ContinueAction -> {
                findNavController().navigate(R.id.action_fragment_intro_purpose_screen_to_mainFragmentGraph)
            }
        }
    }

}
