/*
 * Edit field for a decimal number. A key listener admits only digits and a point, and a
 * DecimalDigitsFilter using decimals (2) and a LengthFilter of maxDigits (10) characters limit the
 * input. A DoubleTextWatcher and a DoubleFocusChangeListener are built around this view. The
 * setters wrap Kotlin lambdas as the change and focus listeners kept in its fields.
 */
package saldo.utils.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.shared.view.DecimalDigitsFilter;
import app.shared.view.DoubleFocusChangeListener;
import app.shared.view.DoubleTextWatcher;

import saldo.mileage.tracker.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleEditText extends AppCompatEditText {
    public static final int DEFAULT_VALUE = 0;
    public int decimals;
    public boolean enabled;
    public PriceEditText.PriceFocusListener focusListener;
    public int maxDigits;
    public DoubleChangeListener doubleListener;
    public double value;

    public DoubleEditText(Context context, AttributeSet attrs) {
        // Passes R.attr.editTextStyle as the default style attribute, so the theme's edit text
        // style still applies.
        super(context, attrs, R.attr.editTextStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.decimals = 2;
        this.maxDigits = 10;
        this.enabled = true;
        // Only digits and '.' can be typed, so no minus sign or comma reaches the watcher.
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        // The filters are built from the field values at construction; changing decimals or
        // maxDigits later does not rebuild them.
        setFilters(new InputFilter[]{new DecimalDigitsFilter(this.decimals), new InputFilter.LengthFilter(this.maxDigits)});
        addTextChangedListener(new DoubleTextWatcher(this));
        setOnFocusChangeListener(new DoubleFocusChangeListener(this));
        setHint(context.getString(R.string.text_zero));
    }

    public final void setOnDoubleChangedListener(Function1<? super Double, kotlin.Unit> onDoubleChanged) {
        Intrinsics.checkNotNullParameter(onDoubleChanged, "onDoubleChanged");
        doubleListener = new DoubleChangeAdapter(onDoubleChanged);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        super.setOnFocusChangeListener(onFocusChangeListener);
    }

    public final void setOnFocusChangedCallback(Function1<? super Boolean, kotlin.Unit> onFocusChanged) {
        Intrinsics.checkNotNullParameter(onFocusChanged, "onFocusChanged");
        focusListener = new DoubleFocusAdapter(onFocusChanged);
    }

    public static interface DoubleChangeListener {
        void onDoubleChanged(double value);
    }
}
