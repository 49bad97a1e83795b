package views;

import android.view.View;

/**
 * View helpers of the app's screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Fades the view in (to alpha) or out and sets its visibility at the end, so it keeps its
     * place in the layout while hidden (INVISIBLE).
     */
    public static void setVisibleAnimated(View view, boolean visible, float alpha, long durationMs) {
        view.animate().cancel();
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(alpha).setDuration(durationMs).start();
        } else {
            view.animate().alpha(0f).setDuration(durationMs).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
        }
    }

    /**
     * setVisibleAnimated with its default duration (300 ms), in the form the callers compiled from
     * Kotlin call it: mask bit 4 marks the duration as defaulted.
     */
    public static void setVisibleAnimated$default(View view, boolean visible, float alpha, int mask) {
        setVisibleAnimated(view, visible, alpha, (mask & 4) != 0 ? 300L : 0L);
    }

    /** Hands each click on view to listener. */
    public static void setClickListener(View view, kotlin.jvm.functions.Function1<? super View, ?> listener) {
        view.setOnClickListener(listener::invoke);
    }
}
