/*
 * Text-change callback for the vehicle year field. While the year input has focus, it parses the
 * text into the vehicle's year and notifies the view model.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import com.braterel.obvivan.data.entities.Vehicle;

import databinding.EditVehicleBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class YearTextWatcher extends Lambda implements Function4 {
    public final EditVehicleBinding binding;

    public final EditVehicleFragment fragment;

    public YearTextWatcher(EditVehicleBinding editVehicleBinding, EditVehicleFragment editVehicleFragment) {
        super(4);
        binding = editVehicleBinding;
        fragment = editVehicleFragment;
    }

    @Override
    public final Object invoke(Object text, Object pStart, Object pBefore, Object pCount) {
        CharSequence sequence = (CharSequence) text;
        ((Number)pStart).intValue();
        ((Number)pBefore).intValue();
        ((Number)pCount).intValue();

        // Edits made while the field is unfocused are skipped, so text set from code then does not
        // change the vehicle.
        if (binding.yearInput.isFocused()) {
            EditVehicleViewModel model = fragment.getVehicleViewModel();
            String s = String.valueOf(sequence);
            // Integer.parseInt accepts an optional sign and digits only. "15" sets 15, while an
            // empty string, " 15", "1x" or a value beyond the int range throws and lands in the
            // catch.
            try {
                Vehicle vehicle = model.getVehicle();
                // Without a vehicle, a valid number is simply dropped.
                if (vehicle != null) {
                    vehicle.setYear(Integer.parseInt(s));
                }
            } catch (NumberFormatException e) {
                // Text that is not a number clears the year
                Vehicle vehicle = model.getVehicle();
                if (vehicle != null) {
                    vehicle.setYear(null);
                }
            }
            // Reached after either branch, so every focused edit notifies the model, whether or
            // not the text was a number.
            model.onVehicleChanged();
        }
        return Unit.INSTANCE;
    }
}
