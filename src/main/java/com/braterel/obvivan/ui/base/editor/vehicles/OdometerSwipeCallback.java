/*
 * Deletes an odometer reading when its row in the vehicle editor's list is swiped away.
 * getMovementFlags lets only reading rows be swiped. onSwiped looks up the swiped row's item in
 * the adapter's state and removes that reading from the vehicle held by the fragment's view model.
 * It then asks the view model to refresh its readings and its changed state.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.braterel.obvivan.data.entities.OdometerValue;
import com.braterel.obvivan.data.entities.Vehicle;

import editor.VehicleEditAdapter;

import java.util.List;

import ui.swipe.SwipeDeleteCallback;

public final class OdometerSwipeCallback extends SwipeDeleteCallback {

	public final VehicleEditAdapter adapter;
	public final EditVehicleFragment fragment;

	public OdometerSwipeCallback(VehicleEditAdapter adapter, EditVehicleFragment fragment, Context context) {
		super(context);
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		this.pastThreshold = false;
		final int position = viewHolder.getBindingAdapterPosition();

		VehicleEditAdapter adapter = this.adapter;
		// If the row holds anything other than an OdometerValue, the lookup yields null and the
		// swipe changes nothing.
		final Object obj = adapter.state.rows.get(position).item;
		OdometerValue odometerValue = obj instanceof OdometerValue ? (OdometerValue) obj : null;

		if (odometerValue != null) {
			EditVehicleFragment fragment = this.fragment;
			EditVehicleViewModel viewModel = fragment.getVehicleViewModel();
			Vehicle vehicle = viewModel.getVehicle();
			if (vehicle != null) {
				List<OdometerValue> odometerReading = vehicle.getOdometerReading();
				if (odometerReading != null) {
					// Removal relies on the list's equality test for OdometerValue. If the vehicle
					// or its list is null, nothing is removed, but both refresh calls below still
					// run.
					odometerReading.remove(odometerValue);
				}
			}
			viewModel.updateOdometerReadings();
			viewModel.updateChanged();
		}
	}


	@Override
	public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

		// Only reading rows can be swiped (direction flag 4).
		return viewHolder instanceof VehicleEditAdapter.ReadingRowViewHolder
				? makeMovementFlags(0, 4) : 0;
	}
}
