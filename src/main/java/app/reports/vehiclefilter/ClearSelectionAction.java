/*
 * Empties the adapter's selection when a view is clicked, then marks every row as changed so each
 * one rebinds and redraws its mark.
 */
package app.reports.vehiclefilter;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearSelectionAction extends Lambda implements Function1 {
    public final VehicleFilterAdapter adapter;

    public ClearSelectionAction(VehicleFilterAdapter vehicleFilterAdapter) {
        super(1);
        this.adapter = vehicleFilterAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        VehicleFilterAdapter vehicleFilterAdapter = this.adapter;
        vehicleFilterAdapter.selectedVehicles.clear();
        int itemCount = vehicleFilterAdapter.getItemCount();
        // Covers positions 0 to itemCount - 1, header first; with three vehicles that is four
        // single-row notifications, 0 through 3.
        for (int i = 0; i < itemCount; i++) {
            vehicleFilterAdapter.notifyItemRangeChanged(i, 1, null);
        }
        return Unit.INSTANCE;
    }
}
