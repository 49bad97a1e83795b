/*
 * Binds the theme picker layout, select_theme, to its three choices: follow the system, dark and
 * light. inflate creates the view tree and passes it to bind. bind finds the three text views by
 * id and builds the binding only when all of them are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/** View binding for res/layout/select_theme.xml. */
public final class SelectThemeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvSystemDefault;
    public final TextView tvDark;
    public final TextView tvLight;

    private SelectThemeBinding(LinearLayout rootView, TextView tvSystemDefault, TextView tvDark, TextView tvLight) {
        this.rootView = rootView;
        this.tvSystemDefault = tvSystemDefault;
        this.tvDark = tvDark;
        this.tvLight = tvLight;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectThemeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives only layout params. With attachToParent true and a null parent, the
        // addView below throws.
        View root = inflater.inflate(R.layout.select_theme, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SelectThemeBinding bind(View root) {
        TextView tvSystemDefault = root.findViewById(R.id.tvSystemDefault);
        TextView tvDark = root.findViewById(R.id.tvDark);
        TextView tvLight = root.findViewById(R.id.tvLight);
        // A single combined check, so the message names the layout but not which of the three ids
        // is missing.
        if (tvSystemDefault == null || tvDark == null || tvLight == null) {
            throw new NullPointerException("Missing required view in select_theme");
        }
        // Requires the layout's root to be a LinearLayout; other classes fail at this cast.
        return new SelectThemeBinding((LinearLayout) root, tvSystemDefault, tvDark, tvLight);
    }
}
