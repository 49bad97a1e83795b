package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button handler holding the activity that shows the dialog, chosen by case index. Case 1
 * (the in-app update dialog's negative button, "later") closes the dialog and leaves the
 * activity as it is.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Activity activity;

    public DialogActionListener(int caseIndex, Activity activity) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            case 1:
                dialog.dismiss();
                return;
            default:
                throw new IllegalArgumentException("No dialog action for case " + caseIndex);
        }
    }
}
