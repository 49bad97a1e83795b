/*
 * Edits a money amount. While the field has focus, each text change is stripped to digits and
 * separators, parsed to a double, turned into Money and stored in price, and the price listener is
 * called when notifyPriceChanges is set. Text changes made while unfocused leave price unchanged.
 * Input length is capped by a LengthFilter of maxLength characters, 12 by default, which setFilter
 * replaces. Focus changes go to an AmountFocusChangeListener built around this view, and the two
 * adapter setters wrap Kotlin lambdas as the listener interfaces.
 */
package saldo.utils.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.shared.extensions.Extensions;
import app.shared.view.AmountFocusChangeListener;
import app.shared.view.AmountFormatter;

import java.util.Objects;

import saldo.mileage.tracker.R;
import saldo.utils.entities.Money;

import u0.a.a.c.a;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AmountEditText extends AppCompatEditText {
    public int maxLength;
    /**
     * Last parsed amount; it starts at zero and falls back to zero when the text is null or cannot
     * be parsed.
     */
    public Money price;
    public char decimalSeparator;
    public AmountFocusListener focusListener;
    public Function2<? super Money, ? super String, String> formatter;
    /**
     * When false, price still updates but the listener is not called.
     */
    public boolean notifyPriceChanges;
    public String currencySymbol;
    public AmountPriceListener priceListener;

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.maxLength = 12;
        this.notifyPriceChanges = true;
        this.price = Money.Companion.getZERO();
        this.decimalSeparator = '.';
        this.formatter = AmountFormatter.INSTANCE;
        this.currencySymbol = "$";
        addTextChangedListener(new TextWatcher() {

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Money money;
                try {
                    // Changes made while unfocused, such as text set from code, leave price
                    // untouched.
                    if (isFocused()) {
                        AmountEditText text = AmountEditText.this;
                        Objects.requireNonNull(text);
                        if (charSequence != null) {
                            String input = charSequence.toString();
                            StringBuilder builder = new StringBuilder();
                            for (int index = 0; index < input.length(); index++) {
                                char ch = input.charAt(index);
                                // Keeps only digits, points and commas, so "$1 234,5" becomes
                                // "1234,5" and then "1234.5" once the comma is turned into a
                                // point.
                                if (Character.isDigit(ch) || ch == '.' || ch == ',') {
                                    builder.append(ch);
                                }
                            }
                            // Treat a comma as the decimal point and keep only the first one
                            // when no point is typed; beside a point, commas group and are dropped
                            String normalized = builder.indexOf(".") >= 0 ? builder.toString().replace(",", "") : builder.toString().replace(',', '.');
                            // Example: "1,234.5" becomes "1234.5", and "12,5" becomes "12.5".
                            int separatorIndex = normalized.indexOf('.');
                            StringBuilder digits = new StringBuilder();
                            for (int index = 0; index < normalized.length(); index++) {
                                char ch = normalized.charAt(index);
                                // Only the point at separatorIndex survives and later points are
                                // dropped, so "1.2.3" becomes "1.23".
                                if (Character.isDigit(ch) || (index == separatorIndex && ch == '.')) {
                                    digits.append(ch);
                                }
                            }
                            Double amount = a.m1(digits.toString());
                            // A null from the parse or from toMoney ends as zero.
                            money = amount != null ? Extensions.toMoney(amount) : null;
                            if (money == null) {
                                money = Money.Companion.getZERO();
                            }
                        } else {
                            money = Money.Companion.getZERO();
                        }
                        // Stored before notifying, so a listener that reads price sees the new
                        // value.
                        text.price = money;
                        if (text.notifyPriceChanges) {
                            AmountPriceListener listener = text.priceListener;
                            if (listener != null) {
                                listener.onPriceChanged(money);
                            }
                        }
                    }
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            }
        });
        setOnFocusChangeListener(new AmountFocusChangeListener(this));
        setHint(getContext().getString(R.string.text_zero));
        // 8388627 is Gravity.START combined with CENTER_VERTICAL.
        setGravity(8388627);
        // The cap counts every character, separators included; 12 characters allow "123456789.12".
        setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    /**
     * Replaces the whole filter array, so any other filters on the view are dropped.
     */
    public final void setFilter(int i) {
        this.maxLength = i;
        setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        super.setOnFocusChangeListener(onFocusChangeListener);
    }

    public final void setOnFocusChangedCallback(Function1<? super Boolean, kotlin.Unit> onFocusChanged) {
        Intrinsics.checkNotNullParameter(onFocusChanged, "onFocusChanged");
        this.focusListener = new AmountFocusAdapter(onFocusChanged);
    }

    public final void setOnPriceChangedListener(Function1<? super Money, kotlin.Unit> onPriceChanged) {
        Intrinsics.checkNotNullParameter(onPriceChanged, "onPriceChanged");
        // Replaces any earlier listener; only one price listener is kept.
        this.priceListener = new AmountPriceAdapter(onPriceChanged);
    }

    public static interface AmountPriceListener {
        void onPriceChanged(Money money);
    }

    public static interface AmountFocusListener {
        void onFocusChanged(boolean hasFocus);
    }
}
