/*
 * Click handler that picks the current quarter in the report period dialog. It writes
 * ReportPeriodFilter.CurrentQuarter to the dialog's view model and then calls goBack on the
 * dialog's navigator, in that order, so the choice is saved before leaving. The dialog comes in
 * through the constructor; the result is Unit.
 */
package app.reports.filter;

import android.view.View;

import com.braterel.obvivan.data.entities.report.ReportPeriodFilter;
import com.braterel.obvivan.ui.main.reports.period_filter.SelectReportPeriodFilterDialog;

import mappers.VehicleMapper;

import core.Unit;

import functions.Function1;

import runtime.Intrinsics;
import runtime.Lambda;

public final class CurrentQuarterClickListener extends Lambda implements Function1 {
    public final SelectReportPeriodFilterDialog $this_setupClickListeners;

    public CurrentQuarterClickListener(SelectReportPeriodFilterDialog selectReportPeriodFilterDialog) {
        super(1);
        this.$this_setupClickListeners = selectReportPeriodFilterDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be castable to View.
        Intrinsics.checkNotNullParameter("it", (View) obj);
        SelectReportPeriodFilterDialog selectReportPeriodFilterDialog = this.$this_setupClickListeners;
        selectReportPeriodFilterDialog.getViewModel().setPeriodFilter(ReportPeriodFilter.CurrentQuarter.INSTANCE);
        VehicleMapper.navigatorFor(selectReportPeriodFilterDialog).goBack();
        return Unit.INSTANCE;
    }
}
