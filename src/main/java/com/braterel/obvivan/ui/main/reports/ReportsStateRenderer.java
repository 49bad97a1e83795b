/*
 * Applies one ReportsState to the view binding of the reports screen. An instance captures the
 * state when built and is later invoked with the binding as receiver. invoke checks the state's
 * concrete subclass and writes only the views that subclass describes, leaving every other view as
 * it was. A full screen update therefore takes one renderer per piece of state, and a state that
 * matches no branch changes nothing.
 */
package com.braterel.obvivan.ui.main.reports;

import android.view.View;
import android.widget.TextView;

import databinding.ReportsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportsStateRenderer extends Lambda implements Function1 {

    /**
     * May be null; invoke then changes no view.
     */
    public final ReportsState state;

    public ReportsStateRenderer(ReportsState reportsState) {
        // Arity 1: the binding is the only argument.
        super(1);
        this.state = reportsState;
    }

    @Override
    public final Object invoke(Object o) {
        ReportsBinding reportsBinding = (ReportsBinding) o;
        // The binding is required even when the state is null, so a null receiver fails here
        // first.
        Intrinsics.checkNotNullParameter(reportsBinding, "$this$ui");
        ReportsState reportsState = this.state;
        if (reportsState != null) {
            if (reportsState instanceof ReportsState.Header) {
                reportsBinding.headerText.setText(((ReportsState.Header) reportsState).text);
            } else if (reportsState instanceof ReportsState.TitleText) {
                // Title and subtitle may carry null, which TextView.setText shows as empty text.
                reportsBinding.titleText.setText(((ReportsState.TitleText) reportsState).text);
            } else if (reportsState instanceof ReportsState.SubtitleText) {
                reportsBinding.subtitleText.setText(((ReportsState.SubtitleText) reportsState).text);
            } else if (reportsState instanceof ReportsState.EmptyState) {
                View reportContainer = reportsBinding.reportContainer;
                Intrinsics.checkNotNullExpressionValue(reportContainer, "reportContainer");
                // 8 and 0 are View.GONE and View.VISIBLE. With empty true the container becomes
                // GONE (8) and the empty view VISIBLE (0); with false the two swap, so exactly one
                // of them shows.
                reportContainer.setVisibility(((ReportsState.EmptyState) reportsState).empty ? 8 : 0);
                View emptyView = reportsBinding.emptyView;
                Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
                emptyView.setVisibility(((ReportsState.EmptyState) reportsState).empty ? 0 : 8);
            } else if (reportsState instanceof ReportsState.TripSummary) {
                reportsBinding.totalText.setText(((ReportsState.TripSummary) reportsState).total);
                // Fields are read by name, so the constructor's argument order does not matter
                // here.
                reportsBinding.distanceText.setText(((ReportsState.TripSummary) reportsState).distance);
                reportsBinding.distanceUnitText.setText(((ReportsState.TripSummary) reportsState).distanceUnit);
                reportsBinding.tripsCountText.setText(((ReportsState.TripSummary) reportsState).tripsCount);
            } else if (reportsState instanceof ReportsState.BusinessPersonalToggle) {
                View businessPersonalBlock = reportsBinding.businessPersonalBlock;
                Intrinsics.checkNotNullExpressionValue(businessPersonalBlock, "businessPersonalBlock");
                // GONE rather than INVISIBLE, so the hidden block takes no layout space.
                businessPersonalBlock.setVisibility(((ReportsState.BusinessPersonalToggle) reportsState).visible ? 0 : 8);
            } else if (reportsState instanceof ReportsState.DistanceSummary) {
                reportsBinding.summaryDistanceText.setText(((ReportsState.DistanceSummary) reportsState).distance);
                reportsBinding.summaryCountText.setText(((ReportsState.DistanceSummary) reportsState).count);
                reportsBinding.summaryUnitText.setText(((ReportsState.DistanceSummary) reportsState).unit);
            } else if (reportsState instanceof ReportsState.PersonalSummary) {
                reportsBinding.personalDistanceText.setText(((ReportsState.PersonalSummary) reportsState).distance);
                reportsBinding.personalCountText.setText(((ReportsState.PersonalSummary) reportsState).count);
                reportsBinding.personalUnitText.setText(((ReportsState.PersonalSummary) reportsState).unit);
            } else if (reportsState instanceof ReportsState.BusinessPercentage) {
                // The double goes to the progress bar's setPercentage unchanged.
                reportsBinding.businessProgressBar.setPercentage(((ReportsState.BusinessPercentage) reportsState).percentage);
            } else if (reportsState instanceof ReportsState.UnclassifiedVisibility) {
                // Divider and block share one flag, so they always appear or disappear together.
                View view = reportsBinding.unclassifiedDivider;
                Intrinsics.checkNotNullExpressionValue(view, "unclassifiedDivider");
                view.setVisibility(((ReportsState.UnclassifiedVisibility) reportsState).visible ? 0 : 8);
                View unclassifiedBlock = reportsBinding.unclassifiedBlock;
                Intrinsics.checkNotNullExpressionValue(unclassifiedBlock, "unclassifiedBlock");
                unclassifiedBlock.setVisibility(((ReportsState.UnclassifiedVisibility) reportsState).visible ? 0 : 8);
            } else if (reportsState instanceof ReportsState.ClassifiedSummary) {
                reportsBinding.classifiedDistanceText.setText(((ReportsState.ClassifiedSummary) reportsState).distance);
                reportsBinding.classifiedCountText.setText(((ReportsState.ClassifiedSummary) reportsState).count);
                reportsBinding.classifiedAmountText.setText(((ReportsState.ClassifiedSummary) reportsState).amount);
                reportsBinding.classifiedUnitText.setText(((ReportsState.ClassifiedSummary) reportsState).unit);
            } else if (reportsState instanceof ReportsState.ClassifiedPercentage) {
                reportsBinding.classifiedProgressBar.setPercentage(((ReportsState.ClassifiedPercentage) reportsState).percentage);
            } else if (reportsState instanceof ReportsState.ActionButton) {
                TextView button = reportsBinding.actionButton;
                // Enabled state and label are set together; a null label is passed to setText as
                // is.
                button.setEnabled(((ReportsState.ActionButton) reportsState).enabled);
                button.setText(((ReportsState.ActionButton) reportsState).label);
            }
        }
        // Unit is returned to satisfy Function1; the caller gets no result from the update.
        return Unit.INSTANCE;
    }
}
