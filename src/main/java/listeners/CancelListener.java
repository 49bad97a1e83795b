package listeners;

import android.content.DialogInterface;

/**
 * A dialog's cancelling button: closes the dialog and changes nothing.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
