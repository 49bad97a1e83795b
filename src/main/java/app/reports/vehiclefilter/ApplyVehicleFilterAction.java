package app.reports.vehiclefilter;

import android.view.View;

import com.braterel.obvivan.ui.main.reports.ReportsViewModel;
import com.braterel.obvivan.ui.main.reports.vehicles_filter.SelectReportVehiclesFilterDialog;

import core.r_2;

import i7.s_2;

import java.util.List;

import u7.l_2;

import util.VehicleMapper;

import v7.j_2;
import v7.k_2;

/**
 * Apply-button handler. It saves the adapter's current selection, rebuilds the report, then
 * dismisses the dialog.
 */
public final class ApplyVehicleFilterAction extends k_2 implements l_2 {
    public final SelectReportVehiclesFilterDialog dialog;
    public final VehicleFilterAdapter adapter;

    public ApplyVehicleFilterAction(SelectReportVehiclesFilterDialog dialog, VehicleFilterAdapter adapter) {
        super(1);
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final Object k(Object obj) {
        View view = (View) obj;
        j_2.f("it", view);
        SelectReportVehiclesFilterDialog selectReportVehiclesFilterDialog = this.dialog;
        ReportsViewModel reportsViewModel = (ReportsViewModel) selectReportVehiclesFilterDialog.viewModel.getValue();
        List arrayList = this.adapter.selectedVehicles;
        reportsViewModel.getClass();
        j_2.f("vehicles", arrayList);
        // Store a copy so later changes in the dialog do not affect the report
        List list = s_2.U(arrayList);
        // An empty selection is saved as an empty list. The saved list is set before prepareReport
        // is called.
        reportsViewModel.savedState.d("currentVehicles", list);
        reportsViewModel.prepareReport();
        // Dismissal comes last, after the selection has been saved.
        VehicleMapper.getNavigator(selectReportVehiclesFilterDialog).dismiss();
        return r_2.a;
    }
}
