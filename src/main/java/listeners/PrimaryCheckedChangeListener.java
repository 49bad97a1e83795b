package listeners;

import android.widget.CompoundButton;

import com.braterel.obvivan.data.entities.Vehicle;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleFragment;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;

import databinding.VehicleEditBinding;

/**
 * The vehicle editor's primary switch: writes the checked state into the current vehicle. Saving
 * a primary vehicle leaves it the only primary one (VehicleRepository.saveVehicle).
 */
public final class PrimaryCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final VehicleEditBinding binding;
    public final EditVehicleFragment fragment;

    public PrimaryCheckedChangeListener(VehicleEditBinding binding, EditVehicleFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditVehicleViewModel model = fragment.getVehicleViewModel();
        Vehicle vehicle = model.getVehicle();
        // The view model's own state checking the switch changes nothing.
        if (vehicle != null && vehicle.isPrimary() != isChecked) {
            vehicle.setPrimary(isChecked);
            model.onVehicleChanged();
        }
    }
}
