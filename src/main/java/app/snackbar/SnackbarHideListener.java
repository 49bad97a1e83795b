/*
 * Drives the content side of a snackbar's hide animation: when the animation starts, the content
 * views fade out over 180 ms with no delay, and when it ends the bar's c() is called.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarHideListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarHideListener(BaseTransientBottomBar bar, int i) {
        this.bar = bar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        bar.c();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) bar.d;

        // Fade out the first content view.
        snackbarContentLayout.l.setAlpha(1f);
        // Alpha is reset to 1 first so the fade always starts fully visible, even if an earlier
        // animation left it partway.
        snackbarContentLayout.l.animate()
                .alpha(0f)
                .setDuration(180L)
                .setStartDelay(0L)
                .start();

        // If the second content view is showing, fade it out as well.
        if (snackbarContentLayout.m.getVisibility() == View.VISIBLE) {
            // Only a visible second view is touched, so a hidden one keeps its alpha.
            snackbarContentLayout.m.setAlpha(1f);
            snackbarContentLayout.m
                    .animate()
                    .alpha(0f)
                    .setDuration(180L)
                    .setStartDelay(0L)
                    .start();
        }
    }
}
