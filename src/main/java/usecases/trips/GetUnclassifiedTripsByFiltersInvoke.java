package usecases.trips;

import kotlinx.coroutines.CoroutineScope;

import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.Vehicle;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import database.AppDatabase;

import repositories.TripDao;

import kotlin.jvm.functions.Function2;

import collections.CollectionsKt2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.GetUnclassifiedTripsByFilters$invoke$2", f = "GetUnclassifiedTripsByFilters.kt", l = {}, m = "invokeSuspend")
public final class GetUnclassifiedTripsByFiltersInvoke extends SuspendLambda implements Function2 {
    public final AppDatabase $database;
    public final long $fromTimeframe;
    public final List<Vehicle> $selectedVehicles;
    public final long $toTimeframe;

    public GetUnclassifiedTripsByFiltersInvoke(AppDatabase appDatabase, long fromTimeframe, long toTimeframe, List<Vehicle> selectedVehicles, Continuation<? super GetUnclassifiedTripsByFiltersInvoke> continuation) {
        super(2, (Continuation) continuation);
        this.$database = appDatabase;
        this.$fromTimeframe = fromTimeframe;
        this.$toTimeframe = toTimeframe;
        this.$selectedVehicles = selectedVehicles;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((GetUnclassifiedTripsByFiltersInvoke) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetUnclassifiedTripsByFiltersInvoke(this.$database, this.$fromTimeframe, this.$toTimeframe, this.$selectedVehicles, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable tripsBetween = ((TripDao) this.$database.tripDao).getTripsBetween(this.$fromTimeframe, this.$toTimeframe);
        ArrayList unclassifiedTrips = new ArrayList();
        Iterator tripIterator = tripsBetween.iterator();
        while (tripIterator.hasNext()) {
            Object trip = tripIterator.next();
            if (((Trip) trip).getClassification() == Classification.Unclassified) {
                unclassifiedTrips.add(trip);
            }
        }
        ArrayList filteredTrips = new ArrayList();
        Iterator unclassifiedIterator = unclassifiedTrips.iterator();
        while (unclassifiedIterator.hasNext()) {
            Object unclassifiedTrip = unclassifiedIterator.next();
            List<Vehicle> selectedVehicles = this.$selectedVehicles;
            // An empty vehicle selection keeps trips of every vehicle
            if (selectedVehicles.isEmpty() || CollectionsKt2.contains(selectedVehicles, ((Trip) unclassifiedTrip).getVehicle())) {
                filteredTrips.add(unclassifiedTrip);
            }
        }
        return filteredTrips;
    }
}
