package currencylist

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyListFragment
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyViewModel
import databinding.CurrencyListBinding
import extensions.navController

/**
 * Wires the currency list screen: the injected adapter on the list, a tapped currency to the
 * screen's view model (which stores it and closes the screen), back to the previous screen.
 */
class CurrencyListBinder(private val fragment: CurrencyListFragment) {

    fun bind(binding: CurrencyListBinding) {
        // The same view model instance the fragment's `by viewModels()` holds (same store, key
        // and factory).
        val viewModel = ViewModelProvider(fragment)[CurrencyViewModel::class.java]
        val adapter = fragment.currencyListAdapter
        adapter.onCurrencySelected = { currency -> viewModel.selectCurrency(currency) }
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = adapter
        binding.btnBack.setOnClickListener { fragment.navController.popBackStack() }
    }
}
