/*
 * Handles keyboard editor actions for a DesignEditText. It first runs the callback of the first
 * listener, in iteration order, whose action id matches, then handles Next and Done itself. Next
 * moves focus to the next view below when one exists; otherwise, like Done, it hides the keyboard
 * and drops focus from the field. Any other action returns false, so the platform's default
 * handling still applies.
 */
package app.ui.edittext;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braterel.design.components.common.edit_text.DesignEditText;

import java.util.Iterator;

import util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final DesignEditText editText;

    public EditorActionListener(DesignEditText designEditText) {
        this.editText = designEditText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int defaultAction = DesignEditText.DEFAULT_ACTION;
        DesignEditText designEditText = this.editText;
        Intrinsics.checkNotNullParameter(designEditText, "this$0");
        // Linear search that stops at the first callback whose action id equals the incoming one,
        // so when ids are duplicated only the earliest entry runs.
        Iterator it = designEditText.listeners.iterator();
        Object found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            ((DesignEditText.ImeActionCallback) next).getClass();
            if (((DesignEditText.ImeActionCallback) next).getActionId() == actionId) {
                found = next;
                break;
            }
        }
        DesignEditText.ImeActionCallback imeActionCallback = (DesignEditText.ImeActionCallback) found;
        // The callback registered for this action runs first; the handling below still follows.
        if (imeActionCallback != null && imeActionCallback.getCallback() != null) {
            imeActionCallback.getCallback().invoke();
        }
        // 5 and 6 are the Next and Done IME actions; 130 below is the downward focus direction.
        if (actionId != 5) {
            if (actionId != 6) {
                return false;
            }
        } else {
            View focusSearch = textView.focusSearch(130);
            if (focusSearch != null) {
                // Returns whether the found view accepted focus; in this case the keyboard stays
                // open for the new field.
                return focusSearch.requestFocus(130);
            }
        }
        ViewUtils.hideKeyboard(designEditText);
        // Turning focusability off makes the field give up focus, and turning it back on lets the
        // user tap it again; the false-then-true order is what clears focus without leaving the
        // field unfocusable.
        designEditText.setFocusableInTouchMode(false);
        designEditText.setFocusable(false);
        designEditText.setFocusableInTouchMode(true);
        designEditText.setFocusable(true);
        return true;
    }
}
