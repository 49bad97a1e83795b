/*
 * Currency list state type whose only case is the stateless Idle singleton.
 */
package com.braterel.obvivan.ui.main.settings.currencies;

public abstract class CurrencyListState {
    public static final class Idle extends CurrencyListState {
        public static final Idle INSTANCE = new Idle();
    }

}
