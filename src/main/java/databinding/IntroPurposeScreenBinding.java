/*
 * Binds the purpose picker: a RecyclerView and a continue button under a LinearLayout root. Either
 * inflate overload builds the layout and passes its root to bind. bind finds both children by id,
 * throws if either is missing and returns a holder whose final fields the caller uses.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/** View binding for res/layout/intro_purpose_screen.xml: the purpose picker. */
public final class IntroPurposeScreenBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final MaterialButton btnContinue;

    private IntroPurposeScreenBinding(LinearLayout rootView, RecyclerView recyclerView, MaterialButton btnContinue) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnContinue = btnContinue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IntroPurposeScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here by itself. With attachToParent true the root is added to
     * parent below, so parent must then be non-null.
     */
    public static IntroPurposeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intro_purpose_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IntroPurposeScreenBinding bind(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        MaterialButton btnContinue = root.findViewById(R.id.btnContinue);
        // Both views are required, so a layout lacking either id throws rather than returning a
        // partial binding.
        if (recyclerView == null || btnContinue == null) {
            throw new NullPointerException("Missing required view in intro_purpose_screen");
        }
        return new IntroPurposeScreenBinding((LinearLayout) root, recyclerView, btnContinue);
    }
}
