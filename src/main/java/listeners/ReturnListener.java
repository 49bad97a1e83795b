package listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Returns from a message dialog to the form: closes the dialog and puts the focus on the field
 * the message is about (field 0: the form's first input).
 */
public final class ReturnListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final int field;

    public ReturnListener(Fragment fragment, int field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        View root = fragment.getView();
        // The form's first focusable view is its first input.
        if (root != null && field == 0) {
            root.requestFocus(View.FOCUS_DOWN);
        }
    }
}
