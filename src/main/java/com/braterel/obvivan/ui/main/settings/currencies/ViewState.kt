package com.braterel.obvivan.ui.main.settings.currencies

/** The currency list's states are the CurrencyListUiState subtypes. */
typealias ViewState = CurrencyListUiState

/** The currency list's events are the CurrencyListState subtypes. */
typealias Event = CurrencyListState
