package listeners;

import com.braterel.obvivan.data.entities.Vehicle;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleFragment;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;

import databinding.VehicleEditBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Text-change callback for the vehicle editor's nickname field, as YearTextWatcher and
 * NotesTextWatcher are for theirs: a focused edit writes the text into the current vehicle.
 */
public final class NicknameTextWatcher extends Lambda implements Function4 {
    public final VehicleEditBinding binding;
    public final EditVehicleFragment fragment;

    public NicknameTextWatcher(VehicleEditBinding binding, EditVehicleFragment fragment) {
        super(4);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object text, Object pStart, Object pBefore, Object pCount) {
        // Text set while the field lacks focus (the view model's own state) is not written back.
        if (binding.etVehicleNickname.isFocused()) {
            EditVehicleViewModel model = fragment.getVehicleViewModel();
            Vehicle vehicle = model.getVehicle();
            if (vehicle != null) {
                vehicle.setNickname(String.valueOf((CharSequence) text));
            }
            model.onVehicleChanged();
        }
        return Unit.INSTANCE;
    }
}
