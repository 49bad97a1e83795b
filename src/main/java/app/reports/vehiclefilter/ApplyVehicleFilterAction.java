/*
 * Handles a click from the vehicle filter dialog. It takes the adapter's current selection, saves
 * a copy in the report view model's saved state, has the view model prepare the report, and
 * dismisses the dialog. The selection is saved before prepareReport is called, so any read of that
 * key during preparation sees the new list.
 */
package app.reports.vehiclefilter;

import android.view.View;

import com.braterel.obvivan.ui.main.reports.ReportsViewModel;
import com.braterel.obvivan.ui.main.reports.vehicles_filter.SelectReportVehiclesFilterDialog;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import util.VehicleMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApplyVehicleFilterAction extends Lambda implements Function1 {
    public final SelectReportVehiclesFilterDialog dialog;
    public final VehicleFilterAdapter adapter;

    public ApplyVehicleFilterAction(SelectReportVehiclesFilterDialog dialog, VehicleFilterAdapter adapter) {
        super(1);
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        SelectReportVehiclesFilterDialog selectReportVehiclesFilterDialog = this.dialog;
        ReportsViewModel reportsViewModel = selectReportVehiclesFilterDialog.getViewModel();
        List arrayList = this.adapter.selectedVehicles;
        reportsViewModel.getClass();
        Intrinsics.checkNotNullParameter(arrayList, "vehicles");
        // Store a copy so later changes in the dialog do not affect the report
        List list = CollectionsKt.toList(arrayList);
        // Nothing is skipped when the selection is empty: an empty list is still saved under the
        // key.
        reportsViewModel.getSavedState().set("currentVehicles", list);
        reportsViewModel.prepareReport();
        selectReportVehiclesFilterDialog.dismiss();
        return Unit.INSTANCE;
    }
}
