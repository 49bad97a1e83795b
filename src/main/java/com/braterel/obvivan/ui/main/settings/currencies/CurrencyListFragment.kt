/*
 * Shows the currency list screen: the layout is inflated and its binding stored, then the view
 * model's events and list states are observed and the binder wires up the views. Loaded and
 * Updated states push currencies into the injected adapter and scroll to the top once the list is
 * submitted. An Idle event, sent after a currency is saved, hides the keyboard and leaves the
 * screen.
 */
package com.braterel.obvivan.ui.main.settings.currencies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import currency.ui.CurrencyListAdapter
import currencylist.CurrencyListBinder
import dagger.hilt.android.AndroidEntryPoint
import databinding.CurrencyListBinding
import javax.inject.Inject
import keyboard.hideKeyboard
import navigation.navigator
import livedata.observeEvent as observeEvents
import livedata.observeAll as observeStates
// Nested types are not reachable through this package's typealiases, so the classes are named.
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyListState as Event
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyListUiState as ViewState

@AndroidEntryPoint
public class CurrencyListFragment : Hilt_CurrencyListFragment<CurrencyListBinding>() {

    private val viewModel: CurrencyViewModel by viewModels()

    @Inject public lateinit var currencyListAdapter: CurrencyListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is stored before the root is returned so onViewCreated and updateUI can
        // reach it; it is still read as nullable everywhere.
        return CurrencyListBinding.inflate(inflater).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind observing to view-model
        observeEvents(viewModel.events, ::handleEvents)
        // Every LiveData in viewModel.states feeds updateUI, so both states share one callback.
        observeStates(viewModel.states, ::updateUI)

        // bind functionality
        binding?.let(CurrencyListBinder(this@CurrencyListFragment)::bind)
    }

    /**
     * Only Idle acts; any other event is ignored.
     */
    private fun handleEvents(state: Event?) {
        when (state) {
            is Event.Idle -> {
                hideKeyboard()
                navigator().popBackStack()
            }
            else -> {}
        }
    }

    private fun updateUI(uiState: ViewState?) {
        when (uiState) {
            is ViewState.Loaded -> {
                // This binding is captured now, although the scroll runs later in the submit
                // callback.
                binding?.let { currentBinding ->
                    currencyListAdapter.submitAllCurrencies(uiState.currencies) {
                        currentBinding.recyclerView.scrollToPosition(0)
                    }
                }
            }
            is ViewState.Updated -> {
                // Here the binding is read when the callback runs, so the scroll is skipped if it
                // is null by then.
                currencyListAdapter.submitList(uiState.currencies) {
                    binding?.recyclerView?.scrollToPosition(0)
                }
            }
            // A null state draws nothing.
            null -> {
                // nothing to do here
            }
        }
    }


}
