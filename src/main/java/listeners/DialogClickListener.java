package listeners;

import android.content.DialogInterface;

/**
 * Dialog button handler chosen by case index. Case 1 (the in-app update dialog's positive button)
 * closes the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public DialogClickListener(int caseIndex) {
        this.caseIndex = caseIndex;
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
