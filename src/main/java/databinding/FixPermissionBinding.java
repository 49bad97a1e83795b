/*
 * Binds the fix-permission layout. bind looks up its two custom rows, the top-bar close text and
 * the terms text, and throws NullPointerException when any of them is missing. Otherwise it builds
 * the binding with the root cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import saldo.utils.view.TwoLineRowWithButton;

/**
 * View binding for the fix-permission screen (layout fix_permission): the activity-recognition
 * row, the location row, the continue button and the terms text.
 */
public final class FixPermissionBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Custom row views from saldo.utils.view. Because the lookup's type is inferred, a view of a
     * different class at that id fails with ClassCastException.
     */
    public final TwoLineRowWithButton firstRow;
    public final TwoLineRowWithButton secondRow;
    public final TextView btnTopBarClose;
    public final TextView termsText;

    private FixPermissionBinding(LinearLayout rootView, TwoLineRowWithButton firstRow, TwoLineRowWithButton secondRow, TextView btnTopBarClose, TextView termsText) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.btnTopBarClose = btnTopBarClose;
        this.termsText = termsText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FixPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FixPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params. Attaching happens
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.fix_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FixPermissionBinding bind(View root) {
        TwoLineRowWithButton firstRow = root.findViewById(R.id.firstRow);
        TwoLineRowWithButton secondRow = root.findViewById(R.id.secondRow);
        TextView btnTopBarClose = root.findViewById(R.id.btnTopBarClose);
        TextView termsText = root.findViewById(R.id.termsText);
        // All four views must exist; the message names the layout only.
        if (firstRow == null || secondRow == null || btnTopBarClose == null || termsText == null) {
            throw new NullPointerException("Missing required view in fix_permission");
        }
        // Throws ClassCastException here if the layout's root is not a LinearLayout.
        return new FixPermissionBinding((LinearLayout) root, firstRow, secondRow, btnTopBarClose, termsText);
    }
}
