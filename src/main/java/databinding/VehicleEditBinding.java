/*
 * Binds the vehicle editor layout and feeds part of it to the EditVehicleBinding base class. bind
 * finds eleven views by id and hands them to the private constructor. The constructor passes nine
 * of them to the base constructor in its own order and keeps eight as fields here. Unlike the
 * other Java bindings, bind does no null check, so a missing id arrives as a null argument.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braterel.obvivan.R;

/** View binding for res/layout/vehicle_edit.xml (EditVehicleFragment). */
public final class VehicleEditBinding extends EditVehicleBinding {
    private final LinearLayout rootView;
    public final View topBar;
    public final View btnTopBarClose;
    public final View btnTopBarSave;
    public final EditText etVehicleNickname;
    public final EditText etVehicleYear;
    public final EditText etVehicleNotes;
    public final SwitchCompat switchPrimary;
    public final RecyclerView rvOdometerReadings;

    private VehicleEditBinding(LinearLayout rootView, View topBar, View btnTopBarClose, View btnTopBarSave,
            EditText etVehicleNickname, EditText etVehicleYear, EditText etVehicleNotes, SwitchCompat switchPrimary,
            TextView bluetoothPairButton, View addOdometerReadingsButton, View odometerReadingsContainer,
            RecyclerView rvOdometerReadings) {
        // The base arguments follow the base constructor's order, not this one's: the save and
        // pair buttons move to the end. topBar and btnTopBarClose are kept only as fields here,
        // while the pair button, add button and readings container go only to the base.
        super(etVehicleNickname, etVehicleYear, etVehicleNotes, switchPrimary, addOdometerReadingsButton,
                odometerReadingsContainer, rvOdometerReadings, btnTopBarSave, bluetoothPairButton);
        this.rootView = rootView;
        this.topBar = topBar;
        this.btnTopBarClose = btnTopBarClose;
        this.btnTopBarSave = btnTopBarSave;
        this.etVehicleNickname = etVehicleNickname;
        this.etVehicleYear = etVehicleYear;
        this.etVehicleNotes = etVehicleNotes;
        this.switchPrimary = switchPrimary;
        this.rvOdometerReadings = rvOdometerReadings;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VehicleEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VehicleEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vehicle_edit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static VehicleEditBinding bind(View root) {
        // Each findViewById takes its result type from the matching constructor parameter, so a
        // view of the wrong class throws ClassCastException here. Argument order must match the
        // constructor's. Adjacent parameters often share a type (three View, three EditText), so a
        // swap would still compile.
        return new VehicleEditBinding((LinearLayout) root,
                root.findViewById(R.id.topBar),
                root.findViewById(R.id.btnTopBarClose),
                root.findViewById(R.id.btnTopBarSave),
                root.findViewById(R.id.etVehicleNickname),
                root.findViewById(R.id.etVehicleYear),
                root.findViewById(R.id.etVehicleNotes),
                root.findViewById(R.id.switchPrimary),
                root.findViewById(R.id.bluetoothPairButton),
                root.findViewById(R.id.addOdometerReadingsButton),
                root.findViewById(R.id.odometerReadingsContainer),
                root.findViewById(R.id.rvOdometerReadings));
    }
}
