/*
 * Lets accessibility services dismiss a snackbar: the node is marked dismissable and offered
 * action 1048576, and performing that action calls back into the bar.
 */
package app.snackbar;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import androidx.core.view.AccessibilityDelegateCompat;

public final class SnackbarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BaseTransientBottomBar bar;

    public SnackbarAccessibilityDelegate(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.a;
        // super runs first so the default node info is filled in before the dismiss action and
        // flag are added.
        super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);

        // Adds the dismiss action on the Snackbar for accessibility services.
        nodeInfoCompat.a(1048576);
        accessibilityNodeInfo.setDismissable(true);
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == 1048576) {
            bar.a();
            // Returning true reports the action as handled, so super never sees it; any other
            // action id falls through to super.
            return true;
        }

        return super.performAccessibilityAction(host, action, args);
    }
}
