/*
 * Defines the two events of the odometer reading editor: selecting a reading, and finishing an
 * edit of one. The edit event also carries the int position of the edited entry.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings;

import com.braterel.obvivan.data.entities.OdometerValue;

import ui.UiEvent;

/**
 * Events of the odometer reading editor.
 */
public abstract class OdometerReadingEvent extends UiEvent {

	public static final class ReadingSelected extends OdometerReadingEvent {
		public final OdometerValue reading;

		public ReadingSelected(OdometerValue reading) {
			this.reading = reading;
		}
	}

	public static final class ReadingEdited extends OdometerReadingEvent {
		public final OdometerValue reading;
		public final int position;

		public ReadingEdited(OdometerValue reading, int position) {
			this.reading = reading;
			this.position = position;
		}
	}
}
