/*
 * One focus listener class serving three targets, chosen by kind: 0 drives a DesignEditText, 1 a
 * ValueHolder, and any other value a ShareAvailabilityChecker. The target is cast to match, so
 * kind and target type must agree or the cast throws ClassCastException. For the edit text it
 * reapplies the configured input type, installs the configured filter and moves the caret to the
 * end while focused, and removes the filter when focus leaves. It finally reports the new focus
 * state through onFocusChanged.
 */
package app.ui.edittext;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import com.braterel.design.components.common.edit_text.DesignEditText;

import textfield.ShareAvailabilityChecker;
import textfield.ValueHolder;

import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int selection = 0;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int defaultAction = DesignEditText.DEFAULT_ACTION;
                DesignEditText designEditText = (DesignEditText) obj;
                Intrinsics.checkNotNullParameter(designEditText, "this$0");
                // configuration must be assigned before the first focus change; while it is still
                // null, throwUninitializedProperty raises an error naming the property.
                InputConfiguration inputConfiguration = designEditText.configuration;
                if (inputConfiguration == null) {
                    Intrinsics.throwUninitializedProperty("configuration");
                    throw null;
                }
                // The input type is reapplied on both focus gain and loss; a null from the
                // configuration, as EmptyConfiguration returns, leaves the current type unchanged.
                Number inputType = inputConfiguration.getInputType();
                if (inputType != null) {
                    designEditText.setInputType(inputType.intValue());
                }
                if (hasFocus) {
                    InputConfiguration inputConfiguration2 = designEditText.configuration;
                    if (inputConfiguration2 == null) {
                        Intrinsics.throwUninitializedProperty("configuration");
                        throw null;
                    }
                    InputFilter filter = inputConfiguration2.getFilter();
                    if (filter != null) {
                        // Replaces any existing filters with just the configured one, so that
                        // filter limits input only while the field has focus.
                        designEditText.setFilters(new InputFilter[]{filter});
                    }
                    InputConfiguration inputConfiguration3 = designEditText.configuration;
                    if (inputConfiguration3 == null) {
                        Intrinsics.throwUninitializedProperty("configuration");
                        throw null;
                    } else if (!(inputConfiguration3 instanceof InputConfiguration.EmptyConfiguration) && (inputConfiguration3 instanceof InputConfiguration.ThrowingConfiguration)) {
                        Editable text = designEditText.getText();
                        if (text != null) {
                            text.toString();
                        }
                        throw null;
                    } else {
                        // The caret goes to the end of the text, e.g. position 5 for "hello"; when
                        // the text is null, selection stays at 0.
                        CharSequence text2 = designEditText.getText();
                        if (text2 != null) {
                            selection = text2.length();
                        }
                        designEditText.setSelection(selection);
                    }
                } else if (!hasFocus) {
                    InputConfiguration inputConfiguration4 = designEditText.configuration;
                    if (inputConfiguration4 == null) {
                        Intrinsics.throwUninitializedProperty("configuration");
                        throw null;
                    } else if (inputConfiguration4.getFilter() != null) {
                        // An empty array removes every filter, undoing the one installed on focus
                        // gain; fields without a configured filter keep whatever filters they had.
                        designEditText.setFilters((InputFilter[]) new InputFilter[0]);
                    }
                    InputConfiguration inputConfiguration5 = designEditText.configuration;
                    if (inputConfiguration5 == null) {
                        Intrinsics.throwUninitializedProperty("configuration");
                        throw null;
                    } else if (!(inputConfiguration5 instanceof InputConfiguration.EmptyConfiguration) && (inputConfiguration5 instanceof InputConfiguration.ThrowingConfiguration)) {
                        Editable text3 = designEditText.getText();
                        if (text3 != null) {
                            text3.toString();
                        }
                        throw null;
                    }
                }
                // Runs after the configuration steps, so observers see the field with its input
                // type and filters already updated.
                designEditText.onFocusChanged.invoke(hasFocus);
                return;
            case 1:
                ValueHolder valueHolder = (ValueHolder) obj;
                // Reads the holder's current value and applies it back, repeating whatever apply
                // does with that same value on every focus change.
                valueHolder.apply(valueHolder.read());
                return;
            default:
                ShareAvailabilityChecker shareAvailabilityChecker = (ShareAvailabilityChecker) obj;
                // focused is stored before refresh so the refresh sees the new focus state.
                shareAvailabilityChecker.focused = hasFocus;
                shareAvailabilityChecker.refresh();
                if (!hasFocus) {
                    // On focus loss the state is forced to false and pending is cleared, after the
                    // refresh has already run.
                    shareAvailabilityChecker.setState(false);
                    shareAvailabilityChecker.pending = false;
                    return;
                }
                return;
        }
    }
}
