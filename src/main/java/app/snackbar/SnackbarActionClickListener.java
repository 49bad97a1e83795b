/*
 * Wraps a snackbar action's click: the given listener runs first, and then snackbar.b(1) is
 * called.
 */
package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import ui.ActionClickListener;

public final class SnackbarActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionClickListener(Snackbar snackbar, ActionClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // getClass() only throws a NullPointerException if snackbar is null, before the listener
        // runs.
        snackbar.getClass();
        listener.onClick(view);
        snackbar.b(1);
    }
}
