/*
 * Loads the currency list once when the view model is created and publishes it as a Loaded state.
 * Selecting a currency logs an analytics event and saves the choice, then emits Idle so the screen
 * closes. Both state LiveData are exposed together in states for the fragment to observe.
 */
package com.braterel.obvivan.ui.main.settings.currencies

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import currency.CurrencyEntry
import javax.inject.Inject
import com.braterel.obvivan.domain.models.Currency
import domain.usecases.account.GetCurrencyList
import account.SaveSettings

@HiltViewModel
class CurrencyViewModel @Inject constructor(
    private val analyticsCore: AnalyticsCore,
    getCurrencyList: GetCurrencyList,
    private val currencyRepository: SaveSettings,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    val events by lazy { MutableLiveData<Event>() }
    /**
     * The same list instance is handed to Loaded, so later changes to it show through that state.
     */
    val currencies = ArrayList<Currency>()

    private val currencyState by lazy { MutableLiveData<ViewState>() }
    private val selectionState by lazy { MutableLiveData<ViewState>() }
    val states = listOf(currencyState, selectionState)

    init {
        launch {
            currencies.addAll(getCurrencyList())
            currencyState.value = CurrencyListUiState.Loaded(currencies)
        }
    }

    fun selectCurrency(currency: CurrencyEntry) {
        launch {
            // track the event
            analyticsCore.trackEvent("settings_currency_changed") { it.put("currency", currency.code) }
            currencyRepository.updateCurrency(currency)
            // Idle is set only after updateCurrency returns, so if the save throws, no Idle is
            // emitted from this block.
            events.value = CurrencyListState.Idle.INSTANCE
        }
    }
}
