package listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The confirming button of the vehicle editor's "discard changes" dialog: leaves the editor
 * without saving.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;

    public DeleteConfirmListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
