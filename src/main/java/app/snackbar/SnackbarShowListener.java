/*
 * Drives the content side of a snackbar's show animation: when it starts the content views fade
 * in, and when it ends the bar's d() is called, as in SnackbarDismissListener.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarShowListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarShowListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        bar.d();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) bar.d;

        // Fade in the first content view.
        snackbarContentLayout.l.setAlpha(0);
        // Alpha starts at 0; with a 70 ms delay and a 180 ms duration, the view is fully visible
        // 250 ms after the bar's animation starts.
        snackbarContentLayout.l.animate()
                .alpha(1f)
                .setDuration(180L)
                .setStartDelay(70L)
                .start();

        // If the second content view is showing, fade it in as well.
        if (snackbarContentLayout.m.getVisibility() == View.VISIBLE) {
            // A second view that isn't VISIBLE is left alone, so it keeps its alpha.
            snackbarContentLayout.m.setAlpha(0);
            snackbarContentLayout.m
                    .animate()
                    .alpha(1f)
                    .setDuration(180L)
                    .setStartDelay(70L)
                    .start();
        }
    }
}
