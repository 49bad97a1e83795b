package app.reports.vehiclefilter;

import android.view.View;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class ClearSelectionAction extends k_2 implements l_2 {
    public final VehicleFilterAdapter adapter;

    public ClearSelectionAction(VehicleFilterAdapter vehicleFilterAdapter) {
        super(1);
        this.adapter = vehicleFilterAdapter;
    }

    @Override
    public final Object k(Object obj) {
        View view = (View) obj;
        j_2.f("it", view);
        VehicleFilterAdapter vehicleFilterAdapter = this.adapter;
        // The list is emptied before notifying, so the rebinds see no selection. Every row, the
        // header at 0 included, is notified because any of them may be showing a mark.
        vehicleFilterAdapter.selectedVehicles.clear();
        int itemCount = vehicleFilterAdapter.c();
        for (int i = 0; i < itemCount; i++) {
            vehicleFilterAdapter.a_5.d(i, 1, null);
        }
        return r_2.a;
    }
}
