/*
 * Forwards each finished text edit of a DesignEditText back to that same view through
 * notifyTextChanged, always passing true as the second argument; the before and during callbacks
 * do nothing.
 */
package app.ui.edittext;

import android.text.Editable;
import android.text.TextWatcher;

import com.braterel.design.components.common.edit_text.DesignEditText;

public final class EditTextWatcher implements TextWatcher {
    public final DesignEditText editText;

    public EditTextWatcher(DesignEditText designEditText) {
        this.editText = designEditText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int defaultAction = DesignEditText.DEFAULT_ACTION;
        // Runs once the Editable already holds the new text, so the view receives the final
        // content rather than an intermediate state.
        this.editText.notifyTextChanged(editable, true);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
