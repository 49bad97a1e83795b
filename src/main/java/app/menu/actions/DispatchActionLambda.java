/*
 * Packs several unrelated one-argument callbacks into one Function1 class. The constructor stores
 * a branch number and a receiver, and invoke switches on that number to run one body against the
 * receiver and the argument. The branches cover view clicks that drive view models or dialogs, and
 * analytics property builders. They also include a mapper from stored purpose rows to Purpose
 * values, and predicate or lookup helpers over the types the code casts to. Click and event
 * branches return Unit; the others return a Boolean, a list or a looked-up value.
 */
package app.menu.actions;

import android.view.View;

import app.analytics.EventProperties;
import app.analytics.NoOpPropertiesLambda;
import app.data.PurposeRepository;
import app.events.EventLiveData;
import app.settings.distance.SetDistanceUnitCoroutine;
import app.util.VehicleMapper;

import com.braterel.obvivan.data.db.entities.PurposeEntity;
import com.braterel.obvivan.data.entities.Purpose;
import com.braterel.obvivan.data.entities.Vehicle;
import com.braterel.obvivan.data.entities.VehicleKt;
import com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding;
import com.braterel.obvivan.ui.intro.IntroViewModel;
import com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeAction;
import com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenFragment;
import com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenViewModel;
import com.braterel.obvivan.ui.intro.purpose_screen.SendPurposesEventLambda;
import com.braterel.obvivan.ui.main.reports.ReportsEvent;
import com.braterel.obvivan.ui.main.reports.ReportsFragment;
import com.braterel.obvivan.ui.main.reports.ReportsViewModel;
import com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitDialog;
import com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitViewModel;
import com.braterel.obvivan.ui.main.settings.vehicles.VehiclesEvent;
import com.braterel.obvivan.ui.main.settings.vehicles.VehiclesFragment;
import com.braterel.obvivan.ui.main.settings.vehicles.VehiclesViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DispatchActionLambda extends Lambda implements Function1 {
    // Selects which of the bundled lambda bodies runs in invoke.
    public final int $classId;
    /**
     * Receiver captured at construction. Each branch casts it to the type that branch expects, so
     * pairing a class id with a receiver of another type fails with ClassCastException inside
     * invoke.
     */
    public final Object $this_with;

    public DispatchActionLambda(int classId, Object receiver) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.$classId = classId;
        this.$this_with = receiver;
    }

    @Override
    public final Object invoke(Object argument) {
        int classId = this.$classId;
        Object receiver = this.$this_with;
        // Only branch 3 reads this flag; it starts true and is cleared on the paths that reject
        // the type.
        boolean result = true;
        switch (classId) {
            case 0:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                SelectPeriodBottomDialogBinding.runAndDismiss((SelectPeriodBottomDialogBinding) receiver, new PeriodSelectionLambda((SelectPeriodBottomDialogBinding) receiver));
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((L7.b_2) argument, "it");
                // True only when the key that VehicleMapper.mapTypeProvider produces from the
                // receiver is present in the map U7.F_2.i; the argument is only null-checked.
                return Boolean.valueOf(U7.F_2.i.containsKey(VehicleMapper.mapTypeProvider((L7.Q_2) receiver)));
            case 2:
                EventProperties eventProperties = (EventProperties) argument;
                Intrinsics.checkNotNullParameter(eventProperties, "$this$sendEvent");
                C7.k_2<Object>[] delegatedProperties = IntroViewModel.$$delegatedProperties;
                // Records the intro carousel's current item as "step" and sets by_user to true.
                eventProperties.put("step", ((IntroViewModel) receiver).getCurrentCarouselItem());
                eventProperties.put("by_user", Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(argument, "$this$extractNullability");
                c8.q_2 enhancer = (c8.q_2) (c8.a_2) receiver;
                enhancer.getClass();
                M7.b_2 type = (M7.b_2) argument;
                // A W7.g_2 whose c() is true yields true. A Y7.d_2 yields true when its h flag is
                // set, or otherwise only when the enhancer's d equals TYPE_PARAMETER_BOUNDS. Any
                // other type yields false. For example, a Y7.d_2 with h false and d set to another
                // value returns false.
                if (!(type instanceof W7.g_2) || !((W7.g_2) type).c()) {
                    if (type instanceof Y7.d_2) {
                        // getClass only forces a NullPointerException if this chain holds null;
                        // its result is unused.
                        enhancer.c.a.t.getClass();
                        if (!((Y7.d_2) type).h) {
                            U7.a_2 applicability = U7.a_2.TYPE_PARAMETER_BOUNDS;
                            if (enhancer.d != applicability) {
                                result = false;
                            }
                        }
                    } else {
                        result = false;
                    }
                }
                return Boolean.valueOf(result);
            case 4:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                IntroPurposeScreenViewModel viewModel = ((IntroPurposeScreenFragment) receiver).getViewModel();
                viewModel.getClass();
                // The click is tracked first, with SendPurposesEventLambda building its
                // properties; only then is ContinueAction posted to the view model's event stream.
                viewModel.analyticsCore.trackEvent("purpose_screen_btn_clicked", new SendPurposesEventLambda(viewModel));
                ((EventLiveData) viewModel.events.getValue()).h(IntroPurposeAction.ContinueAction.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                ReportsViewModel reportsViewModel = ((ReportsFragment) receiver).getReportsViewModel();
                reportsViewModel.getEvents().h(ReportsEvent.ClassificationFilterOpened.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                List list = (List) argument;
                Intrinsics.checkNotNullParameter(list, "list");
                Iterable<PurposeEntity> iterable = list;
                // collectionSizeOrDefault uses the list's size as the initial capacity (10 applies
                // only to non-collection iterables). An empty list yields an empty ArrayList, and
                // input order is kept.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (PurposeEntity purposeEntity : iterable) {
                    PurposeRepository purposeRepository = (PurposeRepository) receiver;
                    purposeRepository.getClass();
                    // Each Purpose takes its name, classification, removable and archived values
                    // from the entity, in that order.
                    arrayList.add(new Purpose(purposeEntity.getName(), purposeEntity.getClassification(), purposeEntity.getRemovable(), purposeEntity.getArchived()));
                }
                return arrayList;
            case 7:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                DistanceUnitViewModel distanceUnitViewModel = (DistanceUnitViewModel) ((DistanceUnitDialog) receiver).viewModel.getValue();
                distanceUnitViewModel.getClass();
                // Passes true as the coroutine's flag; the work runs through the view model's
                // launch rather than inside this click callback.
                distanceUnitViewModel.launch(new SetDistanceUnitCoroutine(distanceUnitViewModel, true, null));
                return Unit.INSTANCE;
            case 8:
                Vehicle vehicle = (Vehicle) argument;
                Intrinsics.checkNotNullParameter(vehicle, "vehicle");
                VehiclesViewModel vehiclesViewModel = (VehiclesViewModel) ((VehiclesFragment) receiver).viewModel.getValue();
                vehiclesViewModel.getClass();
                ((EventLiveData) vehiclesViewModel.events.getValue()).h(new VehiclesEvent.VehicleSelected(VehicleKt.clone(vehicle)));
                vehiclesViewModel.analytics.trackEvent("vehicles_list_vehicle_clicked", NoOpPropertiesLambda.INSTANCE);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((k8.b_2) argument, "it");
                Object value = ((x8.o_2) receiver).t;
                // Returns the receiver's t field, or L7.S_2.a when t is null.
                return value == null ? L7.S_2.a : value;
        }
    }
}
