/*
 * Edit field for a percentage: only digits and a point can be typed, and an optional
 * PercentageFilter is switched on by the first styled attribute of PercentageEditText. The
 * constructor reads that attribute and recycles the TypedArray. It then attaches a
 * PercentageTextWatcher and a PercentageFocusChangeListener built around this view.
 * valueChangedCallback and onDone start as shared callback instances, and limit starts at 100.
 */
package saldo.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.shared.Styleable;
import app.shared.view.PercentageDoneCallback;
import app.shared.view.PercentageFocusChangeListener;
import app.shared.view.PercentageTextWatcher;
import app.shared.view.PercentageValueCallback;

import saldo.mileage.tracker.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PercentageEditText extends AppCompatEditText {
    public PriceEditText.PriceFocusListener focusListener;
    public boolean percentageFilterEnabled;
    public Function1<? super Double, kotlin.Unit> valueChangedCallback;
    public Function0<kotlin.Unit> onDone;
    public double limit;
    public double value;

    public PercentageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // attrs must be non-null, so this view can only be built with layout attributes.
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // setPercentageFilter below installs filters from the attribute and updates this
        // field.
        this.percentageFilterEnabled = true;
        this.valueChangedCallback = PercentageValueCallback.INSTANCE;
        this.onDone = PercentageDoneCallback.INSTANCE;
        this.limit = 100.0;
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, Styleable.PercentageEditText);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…eable.PercentageEditText)");
        // Reads index 0 of the styled array; the filter stays off when the attribute is not set.
        setPercentageFilter(obtainStyledAttributes.getBoolean(0, false));
        // Recycled right after the read, because a TypedArray must not be used once it is
        // recycled.
        obtainStyledAttributes.recycle();
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        addTextChangedListener(new PercentageTextWatcher(this));
        setOnFocusChangeListener(new PercentageFocusChangeListener(this));
        setHint(getContext().getString(R.string.text_zero));
    }

    public final void setLimit(double d) {
        // Zero is accepted and only negative limits throw. The limit is just stored here;
        // PercentageFilter checks its own fixed range of 0 to 100.
        if (d < 0.0d) {
            throw new IllegalArgumentException("percentageLimit must be a positive");
        }
        limit = d;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        super.setOnFocusChangeListener(onFocusChangeListener);
    }

    public final void setOnFocusChangedCallback(Function1<? super Boolean, kotlin.Unit> onFocusChanged) {
        Intrinsics.checkNotNullParameter(onFocusChanged, "onFocusChanged");
        focusListener = new PercentageFocusAdapter(onFocusChanged);
    }

    public final void setPercentageFilter(boolean enabled) {
        percentageFilterEnabled = enabled;
        // Enabling replaces all filters with the single PercentageFilter; disabling installs an
        // empty array, which removes every filter, length limits included.
        setFilters(enabled ? new InputFilter[]{PercentageFilter.INSTANCE} : new InputFilter[0]);
    }
}
