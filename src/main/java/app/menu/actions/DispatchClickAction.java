/*
 * A second bundle of one-argument callbacks, selected by a class id. It covers a period-sheet
 * button that applies the last-7-days filter, two type lookups, and the property builder for a
 * trip-details analytics event. It also covers a report dialog button that switches to personal
 * trips and a theme dialog button. The receiver captured in the constructor is cast per branch,
 * and each branch returns Unit or the looked-up value.
 */
package app.menu.actions;

import android.view.View;

import app.analytics.EventProperties;
import app.money.Money;
import app.settings.theme.SetThemeCoroutine;
import app.util.VehicleMapper;

import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding;
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel;
import com.braterel.obvivan.ui.main.reports.ReportsViewModel;
import com.braterel.obvivan.ui.main.reports.classification_filter.SelectReportClassificationFilterDialog;
import com.braterel.obvivan.ui.main.settings.theme.SelectThemeDialog;
import com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DispatchClickAction extends Lambda implements Function1 {
    // Selects which of the bundled lambda bodies runs in invoke.
    public final int $classId;
    /**
     * Receiver for whichever branch $classId picks; its runtime type must match that branch's
     * cast.
     */
    public final Object $this_with;

    public DispatchClickAction(int classId, Object receiver) {
        this.$classId = classId;
        this.$this_with = receiver;
        super(1);
    }

    @Override
    public final Object invoke(Object argument) {
        int classId = this.$classId;
        Object receiver = this.$this_with;
        switch (classId) {
            case 0:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                // SelectLast7DaysFilterAction is handed to runAndDismiss as the work to run; it
                // sets the home view model's filter to LastDays7.
                SelectPeriodBottomDialogBinding.runAndDismiss((SelectPeriodBottomDialogBinding) receiver, new SelectLast7DaysFilterAction((SelectPeriodBottomDialogBinding) receiver));
                return Unit.INSTANCE;
            case 1:
                k8.f_2 key = (k8.f_2) argument;
                Intrinsics.checkNotNullParameter(key, "it");
                // Delegates to Y7.i_2.v with the receiver and the key, and returns whatever that
                // gives.
                return Y7.i_2.v((Y7.i_2) receiver, key);
            case 2:
                L7.a_2 callable = (L7.b_2) argument;
                Intrinsics.checkNotNullParameter(callable, "it");
                // Takes the argument's value parameter at the index given by the receiver's r()
                // and returns that parameter's type. An index outside the list throws
                // IndexOutOfBoundsException.
                B8.z_2 type = ((L7.b0_2) callable.j().get(((L7.b0_2) receiver).r())).b();
                Intrinsics.checkNotNullExpressionValue(type, "it.valueParameters[p.index].type");
                return type;
            case 3:
                EventProperties eventProperties = (EventProperties) argument;
                Intrinsics.checkNotNullParameter(eventProperties, "$this$sendEvent");
                Trip trip = ((TripDetailsViewModel) receiver).getTrip();
                // With no trip loaded, no properties are added.
                if (trip != null) {
                    eventProperties.put("classification", trip.getClassification() != Classification.Unclassified);
                    String purpose = trip.getPurpose();
                    boolean hasNotes = true;
                    // Each flag reports whether a field is filled in. A purpose counts only when
                    // it is non-null and non-empty, so "" gives false.
                    eventProperties.put("purpose", purpose != null && purpose.length() > 0);
                    eventProperties.put("vehicle", trip.getVehicle() != null);
                    // Amounts are compared to Money(0) with equals, so a zero parking amount gives
                    // false and any other amount gives true.
                    eventProperties.put("parking", !Intrinsics.areEqual(trip.getParking(), new Money(0)));
                    eventProperties.put("tolls", !Intrinsics.areEqual(trip.getTolls(), new Money(0)));
                    String notes = trip.getNotes();
                    // hasNotes starts true and is cleared for null or empty notes, matching the
                    // purpose check.
                    if (notes == null || notes.length() <= 0) {
                        hasNotes = false;
                    }
                    eventProperties.put("notes", hasNotes);
                }
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                SelectReportClassificationFilterDialog selectReportClassificationFilterDialog = (SelectReportClassificationFilterDialog) receiver;
                ReportsViewModel reportsViewModel = (ReportsViewModel) selectReportClassificationFilterDialog.viewModelDelegate.getValue();
                Classification classification = Classification.Personal;
                // Personal is saved under "currentClassification" before prepareReport runs; after
                // that, k() is called on the dialog's navigation controller.
                reportsViewModel.savedState.d("currentClassification", classification);
                reportsViewModel.prepareReport();
                VehicleMapper.findNavController(selectReportClassificationFilterDialog).k();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                SelectThemeViewModel selectThemeViewModel = (SelectThemeViewModel) ((SelectThemeDialog) receiver).viewModel.getValue();
                selectThemeViewModel.getClass();
                // Starts SetThemeCoroutine with 2 through the view model's launch.
                selectThemeViewModel.launch(new SetThemeCoroutine(selectThemeViewModel, 2, null));
                return Unit.INSTANCE;
        }
    }
}
