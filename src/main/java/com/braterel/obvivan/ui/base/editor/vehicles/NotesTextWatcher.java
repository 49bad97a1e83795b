/*
 * Text-change callback for the vehicle notes field. While the notes input has focus, it writes the
 * new text into the view model's vehicle and tells the model the vehicle changed.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import com.braterel.obvivan.data.entities.Vehicle;

import databinding.EditVehicleBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class NotesTextWatcher extends Lambda implements Function4 {
    public final EditVehicleBinding binding;
    public final EditVehicleFragment fragment;
    public NotesTextWatcher(EditVehicleBinding editVehicleBinding, EditVehicleFragment editVehicleFragment) {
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

        // Changes that arrive while the field lacks focus are ignored, so text set from code
        // without focus never reaches the vehicle.
        if (binding.notesInput.isFocused()) {
            EditVehicleViewModel model = fragment.getVehicleViewModel();
            // String.valueOf turns a null sequence into the text "null" rather than failing.
            String s = String.valueOf(sequence);
            Vehicle vehicle = model.getVehicle();
            if (vehicle != null) {
                // Empty notes are stored as null
                vehicle.setNotes(s.length() <= 0 ? null : s);
            }
            // Called even when the model has no vehicle, so every focused edit notifies the model.
            model.onVehicleChanged();
        }
        return Unit.INSTANCE;
    }
}
