/*
 * Binds the distance unit layout. bind looks up the miles and kilometers text views and throws
 * NullPointerException when either is absent. Otherwise it wraps them with the root, which must be
 * a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/** View binding for res/layout/distance_unit.xml. */
public final class DistanceUnitBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvMiles;
    public final TextView tvKilometers;

    private DistanceUnitBinding(LinearLayout rootView, TextView tvMiles, TextView tvKilometers) {
        this.rootView = rootView;
        this.tvMiles = tvMiles;
        this.tvKilometers = tvKilometers;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DistanceUnitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DistanceUnitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached at inflation. With attachToParent true the root is added to parent
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.distance_unit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DistanceUnitBinding bind(View root) {
        TextView tvMiles = root.findViewById(R.id.tvMiles);
        TextView tvKilometers = root.findViewById(R.id.tvKilometers);
        // Both lookups run before this check, which reports the layout but not the id that is
        // missing.
        if (tvMiles == null || tvKilometers == null) {
            throw new NullPointerException("Missing required view in distance_unit");
        }
        return new DistanceUnitBinding((LinearLayout) root, tvMiles, tvKilometers);
    }
}
