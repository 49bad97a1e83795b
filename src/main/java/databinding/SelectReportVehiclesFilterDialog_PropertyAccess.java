/*
 * Binds the report vehicle filter dialog layout, dialog_report_vehicles, to its vehicle list and
 * select button. inflate creates the view tree and passes it to bind, which finds both views by
 * id, fails if either is missing, and stores them with the root in the private constructor. A
 * caller that already has the inflated view can call bind directly. The fields are set once and
 * never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/** View binding for res/layout/dialog_report_vehicles.xml. */
public final class SelectReportVehiclesFilterDialog_PropertyAccess implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView vehiclesList;
    public final TextView btnSelect;

    private SelectReportVehiclesFilterDialog_PropertyAccess(LinearLayout rootView, RecyclerView vehiclesList, TextView btnSelect) {
        this.rootView = rootView;
        this.vehiclesList = vehiclesList;
        this.btnSelect = btnSelect;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectReportVehiclesFilterDialog_PropertyAccess inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectReportVehiclesFilterDialog_PropertyAccess inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The root is attached afterwards by addView
        // when asked, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.dialog_report_vehicles, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SelectReportVehiclesFilterDialog_PropertyAccess bind(View root) {
        RecyclerView vehiclesList = root.findViewById(R.id.vehiclesList);
        TextView btnSelect = root.findViewById(R.id.btnSelect);
        // Both views are checked together, so a missing id fails at binding time rather than at
        // first use.
        if (vehiclesList == null || btnSelect == null) {
            throw new NullPointerException("Missing required view in dialog_report_vehicles");
        }
        // The cast requires the layout's root to be a LinearLayout; any other root class throws
        // ClassCastException here.
        return new SelectReportVehiclesFilterDialog_PropertyAccess((LinearLayout) root, vehiclesList, btnSelect);
    }
}
