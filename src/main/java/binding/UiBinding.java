package binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The vehicle editor's form (res/layout/vehicle_edit.xml) under the names its state renderer
 * (VehicleStateRenderer) uses. The same views stand under the text watchers' names in
 * databinding.EditVehicleBinding and the fragment's in databinding.VehicleEditBinding, which
 * extend this class: one binding, three callers.
 */
public abstract class UiBinding implements ViewBinding {
    public final TextView nicknameField;
    public final TextView yearField;
    public final TextView notesField;
    public final CompoundButton primaryCheck;
    public final View addOdometerReadingsButton;
    public final View odometerReadingsContainer;
    public final RecyclerView odometerList;
    public final View saveButton;
    public final TextView bluetoothPairButton;

    protected UiBinding(TextView nicknameField, TextView yearField, TextView notesField, CompoundButton primaryCheck,
            View addOdometerReadingsButton, View odometerReadingsContainer, RecyclerView odometerList, View saveButton,
            TextView bluetoothPairButton) {
        this.nicknameField = nicknameField;
        this.yearField = yearField;
        this.notesField = notesField;
        this.primaryCheck = primaryCheck;
        this.addOdometerReadingsButton = addOdometerReadingsButton;
        this.odometerReadingsContainer = odometerReadingsContainer;
        this.odometerList = odometerList;
        this.saveButton = saveButton;
        this.bluetoothPairButton = bluetoothPairButton;
    }
}
