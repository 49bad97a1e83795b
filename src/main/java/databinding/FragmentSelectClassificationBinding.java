/*
 * Binds the classification picker layout. bind finds the business and personal rows and throws
 * NullPointerException if either is missing. Otherwise it builds the binding with the root cast to
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

import saldo.utils.view.OneLineRow;

/** View binding for res/layout/fragment_select_classification.xml (SelectClassificationBottomDialog). */
public final class FragmentSelectClassificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * OneLineRow views from saldo.utils.view. A view of another class at that id makes the lookup
     * fail with ClassCastException.
     */
    public final OneLineRow businessRow;
    public final OneLineRow personalRow;

    private FragmentSelectClassificationBinding(LinearLayout rootView, OneLineRow businessRow, OneLineRow personalRow) {
        this.rootView = rootView;
        this.businessRow = businessRow;
        this.personalRow = personalRow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSelectClassificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSelectClassificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only gives layout params. With attachToParent true
        // the root is added next, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_select_classification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentSelectClassificationBinding bind(View root) {
        OneLineRow businessRow = root.findViewById(R.id.businessRow);
        OneLineRow personalRow = root.findViewById(R.id.personalRow);
        // This fails before construction, so a binding never holds a null row.
        if (businessRow == null || personalRow == null) {
            throw new NullPointerException("Missing required view in fragment_select_classification");
        }
        return new FragmentSelectClassificationBinding((LinearLayout) root, businessRow, personalRow);
    }
}
