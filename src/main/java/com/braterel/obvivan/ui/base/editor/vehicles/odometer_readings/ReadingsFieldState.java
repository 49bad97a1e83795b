/*
 * Defines the single-field updates that EditOdometerReadingsUiBinder applies to the readings
 * dialog: reading row text, input text, save button enablement, reading row visibility and the
 * title resource.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings;

import ui.UiState;

public abstract class ReadingsFieldState extends UiState {

	public static final class TextUpdate extends ReadingsFieldState {
		public final String text;

		public TextUpdate(String text) {
			this.text = text;
		}
	}

	public static final class TextEditUpdate extends ReadingsFieldState {
		public final String text;

		public TextEditUpdate(String text) {
			this.text = text;
		}
	}

	public static final class EnabledUpdate extends ReadingsFieldState {
		public final boolean enabled;

		public EnabledUpdate(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static final class VisibilityUpdate extends ReadingsFieldState {
		public final boolean visible;

		public VisibilityUpdate() {
			// The no-argument form means hidden.
			this(false);
		}

		public VisibilityUpdate(boolean visible) {
			this.visible = visible;
		}
	}

	public static final class TextResUpdate extends ReadingsFieldState {
		/**
		 * An Android string resource id, passed to setText on the dialog's title.
		 */
		public final int resId;

		public TextResUpdate(int resId) {
			this.resId = resId;
		}
	}
}
