/*
 * UI states for the currency list, in which Loaded and Updated each hold a list of currencies.
 */
package com.braterel.obvivan.ui.main.settings.currencies;

import java.util.ArrayList;
import java.util.List;

import com.braterel.obvivan.domain.models.Currency;

import ui.UiState;

import kotlin.jvm.internal.Intrinsics;

public abstract class CurrencyListUiState extends UiState {

    public static final class Loaded extends CurrencyListUiState {
        public final List<Currency> currencies;

        public Loaded(List<? extends Currency> currencies) {
            Intrinsics.checkNotNullParameter(currencies, "currencies");
            // Unchecked cast, and the list is stored by reference rather than copied.
            this.currencies = (List<Currency>)currencies;
        }
    }

    public static final class Updated extends CurrencyListUiState {
        public final List<Currency> currencies;

        public Updated(ArrayList currencies) {
            // Takes a raw ArrayList and stores it as passed, and a null list is accepted here.
            this.currencies = currencies;
        }
    }

}
