package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings;

import databinding.ReadingsDialogBinding;

import core.r_2;

import saldo.utils.view.OneLineRowWithEditText;

import u7.l_2;

import v7.j_2;
import v7.k_2;

/**
 * Applies a {@link ReadingsFieldState} to the views of the readings dialog.
 */
public final class EditOdometerReadingsUiBinder extends k_2 implements l_2 {

	public final ReadingsFieldState state;

	@Override
	public final Object k(Object o) {
		ReadingsDialogBinding binding = (ReadingsDialogBinding) o;
		j_2.f("$this$ui", binding);
		ReadingsFieldState state = this.state;
		OneLineRowWithEditText textViewReading = binding.textViewReading;
		if (state instanceof ReadingsFieldState.TextUpdate) {
			textViewReading.setEditText(((ReadingsFieldState.TextUpdate) state).text);
		} else if (state instanceof ReadingsFieldState.TextEditUpdate) {
			binding.textInputReadingValue.setEditText(((ReadingsFieldState.TextEditUpdate) state).text);
		} else if (state instanceof ReadingsFieldState.EnabledUpdate) {
			binding.buttonSave.setEnabled(((ReadingsFieldState.EnabledUpdate) state).enabled);
		} else if (state instanceof ReadingsFieldState.VisibilityUpdate) {
			boolean visible = ((ReadingsFieldState.VisibilityUpdate) state).visible;
			if (visible) {
				textViewReading.show();
			} else if (!visible) {
				textViewReading.hide();
			}
		} else if (state instanceof ReadingsFieldState.TextResUpdate) {
			// resId is a string resource id, passed to the TextView's setText(int).
			binding.editReadingTitle.setText(((ReadingsFieldState.TextResUpdate) state).resId);
		}
		return r_2.a;
	}

	public EditOdometerReadingsUiBinder(ReadingsFieldState state) {
		super(1);
		this.state = state;
	}
}
