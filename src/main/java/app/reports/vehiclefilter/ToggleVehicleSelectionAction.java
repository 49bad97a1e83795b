/*
 * Toggles one vehicle in or out of the adapter's selection on click, then refreshes just the
 * header row and that vehicle's row instead of the whole list.
 */
package app.reports.vehiclefilter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braterel.obvivan.data.entities.Vehicle;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToggleVehicleSelectionAction extends Lambda implements Function1 {
    public final VehicleFilterAdapter adapter;
    public final Vehicle vehicle;

    public ToggleVehicleSelectionAction(VehicleFilterAdapter vehicleFilterAdapter, Vehicle vehicle) {
        super(1);
        this.adapter = vehicleFilterAdapter;
        this.vehicle = vehicle;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        VehicleFilterAdapter vehicleFilterAdapter = this.adapter;
        // contains and remove both compare with Vehicle.equals, so an equal copy of the vehicle
        // counts as selected.
        boolean contains = vehicleFilterAdapter.selectedVehicles.contains(this.vehicle);
        ArrayList arrayList = vehicleFilterAdapter.selectedVehicles;
        Vehicle vehicle = this.vehicle;
        if (contains) {
            arrayList.remove(vehicle);
        } else if (!contains) {
            arrayList.add(vehicle);
        }
        // Refresh the header row and the toggled vehicle row
        RecyclerView.Adapter observable = vehicleFilterAdapter;
        observable.notifyItemRangeChanged(0, 1, null);
        // Vehicle rows sit one past their list index because the header takes position 0, so a
        // vehicle at index 2 is at adapter position 3.
        observable.notifyItemRangeChanged(vehicleFilterAdapter.vehicles.indexOf(vehicle) + 1, 1, null);
        return Unit.INSTANCE;
    }
}
