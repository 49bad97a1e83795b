package com.braterel.obvivan.domain.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A currency the user can pick in settings: its ISO code, its symbol and its name in the default
 * locale, built from the currencies the platform knows.
 */
public final class Currency {
    public static final Currency[] ALL_CURRENCIES = loadAll();

    /** Set by GetCurrencyList on its first call. */
    public static List<Currency> cachedCurrencies;

    public final String code;
    public final String symbol;
    public final String displayName;
    public final int flagResId;

    public Currency(String code, String symbol, String displayName, int flagResId) {
        this.code = code;
        this.symbol = symbol;
        this.displayName = displayName;
        this.flagResId = flagResId;
    }

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getFlagResId() {
        return flagResId;
    }

    private static Currency[] loadAll() {
        Set<java.util.Currency> available = java.util.Currency.getAvailableCurrencies();
        List<Currency> list = new ArrayList<>();
        for (java.util.Currency currency : available) {
            list.add(new Currency(currency.getCurrencyCode(), currency.getSymbol(Locale.getDefault()),
                    currency.getDisplayName(Locale.getDefault()), 0));
        }
        Collections.sort(list, (a, b) -> a.displayName.compareToIgnoreCase(b.displayName));
        return list.toArray(new Currency[0]);
    }
}
