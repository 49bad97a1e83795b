/*
 * Applies one ReadingsFieldState to the readings dialog's binding when called as a one-argument
 * Kotlin function. Each subtype touches a single view. The two text updates fill the reading row
 * or the input field, EnabledUpdate toggles the save button, VisibilityUpdate shows or hides the
 * reading row, and TextResUpdate sets the title from a string resource.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings;

import databinding.ReadingsDialogBinding;

import kotlin.Unit;

import saldo.utils.view.OneLineRowWithEditText;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Applies a {@link ReadingsFieldState} to the views of the readings dialog.
 */
public final class EditOdometerReadingsUiBinder extends Lambda implements Function1 {

	public final ReadingsFieldState state;

	@Override
	public final Object invoke(Object o) {
		ReadingsDialogBinding binding = (ReadingsDialogBinding) o;
		Intrinsics.checkNotNullParameter(binding, "$this$ui");
		ReadingsFieldState state = this.state;
		OneLineRowWithEditText textViewReading = binding.textViewReading;
		// The subtypes are checked one after another. A state that matches none of them leaves
		// every view unchanged and still returns Unit.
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
			binding.editReadingTitle.setText(((ReadingsFieldState.TextResUpdate) state).resId);
		}
		return Unit.INSTANCE;
	}

	public EditOdometerReadingsUiBinder(ReadingsFieldState state) {
		// An arity of 1 matches the single binding argument that invoke expects.
		super(1);
		this.state = state;
	}
}
