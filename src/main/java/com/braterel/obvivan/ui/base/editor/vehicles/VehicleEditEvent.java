package com.braterel.obvivan.ui.base.editor.vehicles;

import com.braterel.obvivan.data.entities.OdometerValue;
import com.braterel.obvivan.data.entities.Vehicle;

import java.util.List;

import ui.UiEvent;

/**
 * Events of the vehicle edit screen.
 */
public abstract class VehicleEditEvent extends UiEvent {
	public VehicleEditEvent() {
	}

	/**
	 * Carries no data, so the shared instance can be sent instead of a new object each time.
	 */
	public static final class Dismissed extends VehicleEditEvent {
		public Dismissed() {
		}

		public static final Dismissed instance = new Dismissed();
	}

	public static final class SaveClicked extends VehicleEditEvent {
		public SaveClicked() {
		}

		public static final SaveClicked instance = new SaveClicked();
	}

	public static final class ShowBluetoothDevices extends VehicleEditEvent {
		public ShowBluetoothDevices() {
		}

		public static final ShowBluetoothDevices instance = new ShowBluetoothDevices();
	}

	public static final class CancelClicked extends VehicleEditEvent {
		public CancelClicked() {
		}

		public static final CancelClicked instance = new CancelClicked();
	}

	public static final class DeleteClicked extends VehicleEditEvent {
		public DeleteClicked() {
		}

		public static final DeleteClicked instance = new DeleteClicked();
	}

	public static final class AddOdometerReading extends VehicleEditEvent {
		public AddOdometerReading() {
		}

		public static final AddOdometerReading instance = new AddOdometerReading();
	}

	/**
	 * count and lastTimestamp are boxed so they can be null when there is no data.
	 */
	public static final class OdometerDataLoaded extends VehicleEditEvent {

		/**
		 * No-arg form: null count and timestamp, with the default readings list.
		 */
		public OdometerDataLoaded() {
			this(null, null, kotlin.collections.EmptyList.INSTANCE);
		}

		/**
		 * The readings list is stored as given, not copied, so later changes to it show through
		 * this event.
		 */
		public OdometerDataLoaded(Integer count, Long lastTimestamp, List<OdometerValue> readings) {
			super();

			this.count = count;
			this.lastTimestamp = lastTimestamp;
			this.readings = readings;
		}

		public final Integer count;
		public final Long lastTimestamp;
		public final List<OdometerValue> readings;
	}

	public static final class VehicleLoaded extends VehicleEditEvent {

		public VehicleLoaded(Vehicle vehicle) {
			super();
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicle, "vehicle");

			this.vehicle = vehicle;
		}

		public final Vehicle vehicle;
	}

	public static final class BluetoothDevicesSelected extends VehicleEditEvent {

		/**
		 * name may be null; deviceIds is checked by the call below.
		 */
		public BluetoothDevicesSelected(String name, List<String> deviceIds) {
			super();
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceIds, "deviceIds");

			this.name = name;
			this.deviceIds = deviceIds;
		}

		public final String name;
		public final List<String> deviceIds;

		/** The devices to choose from. */
		public List<String> getDevices() {
			return deviceIds;
		}

		/** The vehicle's current device (name), or null. */
		public String getCurrentDevice() {
			return name;
		}
	}

	/*
	 * The names under which the view model's jobs (BluetoothPairClickJob, SaveClickJob) send
	 * these events; the fragment handles them under the class names above.
	 */

	/** Listing paired devices needs the BLUETOOTH_CONNECT permission: the fragment asks for it. */
	public static final SaveClicked OdometerClicked = SaveClicked.instance;

	/** No Bluetooth adapter, or it is off: the fragment asks to switch it on. */
	public static final AddOdometerReading AddOdometerClicked = AddOdometerReading.instance;

	/** The nickname is empty: the fragment says it is needed, and nothing is saved. */
	public static final Dismissed CompleteClicked = Dismissed.instance;

	/** The paired devices to choose from, and the vehicle's current one. */
	public static BluetoothDevicesSelected BluetoothClicked(String currentDevice, List<String> devices) {
		return new BluetoothDevicesSelected(currentDevice, devices);
	}

	/** The saved vehicle goes back to the screen that asked for one. */
	public static VehicleLoaded VehicleRetrieved(Vehicle vehicle) {
		return new VehicleLoaded(vehicle);
	}
}
