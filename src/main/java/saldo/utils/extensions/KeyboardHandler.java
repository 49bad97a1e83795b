/*
 * Watches global layouts of a fragment's view to detect when the soft keyboard opens or closes,
 * and reports each change once to a KeyboardListener. The constructor hands itself to the
 * fragment's lifecycle. subscribe, marked with ON_RESUME, stores the fragment's view in targetView
 * and adds the layout listener. unsubscribe, marked with ON_PAUSE, reports the keyboard hidden and
 * removes the listener. onGlobalLayout compares the root view's height with the bottom of the
 * visible window frame, and the isKeyboardOpen flag turns repeated layouts into single shown and
 * hidden events.
 */
package saldo.utils.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.Fragment;

import app.shared.extensions.KeyboardListener;

import java.util.concurrent.atomic.AtomicBoolean;

import t0.q.h;
import t0.q.m_2;
import t0.q.w;

import kotlin.jvm.internal.Intrinsics;

public class KeyboardHandler implements ViewTreeObserver.OnGlobalLayoutListener, m_2 {
    public final KeyboardListener listener;
    public final AtomicBoolean isKeyboardOpen;
    /**
     * Height measured on the latest layout judged closed; it is passed along with the new height
     * when the keyboard opens.
     */
    public int lastKeyboardHeight;
    public View targetView;
    public final Fragment fragment;

    public KeyboardHandler(final Fragment fragment, KeyboardListener listener) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.fragment = fragment;
        this.listener = listener;
        isKeyboardOpen = new AtomicBoolean(false);
        fragment.getLifecycle().a(this);
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found and returns null for
     * any other context, so onGlobalLayout then has no window and returns early.
     */
    public final Activity findActivity(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            Intrinsics.checkNotNullExpressionValue(baseContext, "ctx.baseContext");
            activity = findActivity(baseContext);
        }
        return activity;
    }

    @Override
    public void onGlobalLayout() {
        View decorView;
        View view = targetView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("targetView");
            throw null;
        }
        View rootView = view.getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "myView.rootView");
        int height = rootView.getHeight();
        Rect rect = new Rect();
        View view2 = targetView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("targetView");
            throw null;
        }
        Context context = view2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "targetView.context");
        Activity activity = findActivity(context);
        Window window = activity != null ? activity.getWindow() : null;
        if (window == null || (decorView = window.getDecorView()) == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(decorView, "scanForActivity(targetVi\u2026ndow?.decorView ?: return");
        decorView.getWindowVisibleDisplayFrame(rect);
        // Whatever lies below the visible frame's bottom edge counts as keyboard. For example, a
        // root 2000 px tall with a frame bottom of 1200 gives 800, which passes the 400 px
        // threshold.
        int keyboardHeight = height - rect.bottom;
        // The keyboard counts as open once it covers at least a fifth of the root view
        if (keyboardHeight >= height * 0.2f) {
            // compareAndSet lets only the closed-to-open transition through, so further layouts
            // while open send nothing.
            if (!isKeyboardOpen.compareAndSet(false, true)) {
                return;
            }
            listener.onKeyboardShown(keyboardHeight, lastKeyboardHeight);
            return;
        }
        // Recorded on every closed layout, even when no hidden event follows, so it holds the
        // height from just before the keyboard opened.
        lastKeyboardHeight = keyboardHeight;
        if (!isKeyboardOpen.compareAndSet(true, false)) {
            return;
        }
        listener.onKeyboardHidden(keyboardHeight);
    }

    @w(h.a.ON_RESUME)
    public final void subscribe() {
        View view = fragment.getView();
        // Throws when the fragment has no view at resume time.
        Intrinsics.checkNotNull(view);
        targetView = view;
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("targetView");
            throw null;
        }
    }

    @w(h.a.ON_PAUSE)
    public final void unsubscribe() {
        // Reports hidden with height 0 on every pause, whatever isKeyboardOpen holds; the flag
        // itself is left unchanged.
        listener.onKeyboardHidden(0);
        // Throws if this runs before subscribe has ever set targetView.
        View view = targetView;
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("targetView");
            throw null;
        }
    }
}
