package currency.ui

import android.view.View
import currency.CurrencyEntry

/**
 * A tap on a currency row: hands the row's currency to the adapter's onCurrencySelected.
 */
class CurrencyClickAction(
    private val adapter: CurrencyListAdapter,
    private val item: CurrencyListAdapter.CurrencyItem,
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.onCurrencySelected(CurrencyEntry(item.currency.code, item.currency.symbol))
    }
}
