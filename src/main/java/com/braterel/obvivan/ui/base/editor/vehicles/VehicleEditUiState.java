/*
 * Defines the immutable updates that the vehicle edit screen can receive, one subclass for each
 * part of the screen: the loading flag, the readings list, button enablement, the form's name and
 * enablement, the Bluetooth device name, toast text and error text. Each update carries only the
 * fields it changes, so a consumer checks the subtype to know which part of the screen to update.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import com.braterel.obvivan.data.entities.OdometerValue;

import java.util.ArrayList;
import java.util.List;

import ui.UiState;

/**
 * UI state updates of the vehicle edit screen.
 */
public abstract class VehicleEditUiState extends UiState {
	public VehicleEditUiState() {
	}

	public static final class LoadingState extends VehicleEditUiState {
		public LoadingState(boolean loading) {
			this.loading = loading;
		}

		public final boolean loading;
	}

	public static final class OdometerListState extends VehicleEditUiState {
		/**
		 * Takes an ArrayList but exposes it as a List. hasReadings is passed in separately rather
		 * than derived from the list, so callers keep the two consistent.
		 */
		public OdometerListState(ArrayList<OdometerValue> readings, boolean hasReadings) {
			this.readings = readings;
			this.hasReadings = hasReadings;
		}

		public final List<OdometerValue> readings;
		public final boolean hasReadings;
	}

	public static final class ButtonState extends VehicleEditUiState {
		public ButtonState(boolean enabled) {
			this.enabled = enabled;
		}

		public final boolean enabled;
	}

	public static final class FormState extends VehicleEditUiState {
		public FormState() {
			this(null, true);
		}

		public FormState(String name, boolean enabled) {
			this.name = name;
			this.enabled = enabled;
		}

		public final String name;
		public final boolean enabled;
	}

	public static final class BluetoothNameState extends VehicleEditUiState {
		public BluetoothNameState(String deviceName) {
			this.deviceName = deviceName;
		}

		public final String deviceName;
	}

	public static final class ToastState extends VehicleEditUiState {
		public ToastState(String text) {
			this.text = text;
		}

		public final String text;
	}

	public static final class ErrorState extends VehicleEditUiState {
		public ErrorState(String message) {
			this.message = message;
		}

		public final String message;
	}
}
