package usecases.trips;

import kotlinx.coroutines.CoroutineScope;

import app.callbacks.AnnualSkuFetcher;

import app.data.TripLocationRepository;

import com.braterel.obvivan.data.entities.CurrentTripLocation;
import com.braterel.obvivan.data.entities.Trip;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.List;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.ReduceLocations$invoke$2", f = "ReduceLocations.kt", l = {}, m = "invokeSuspend")
public final class ReduceLocationsInvoke extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<CurrentTripLocation> $locations;
    public final AnnualSkuFetcher $locationStore;
    public final Trip $trip;

    public ReduceLocationsInvoke(AnnualSkuFetcher annualSkuFetcher, Trip trip, List<CurrentTripLocation> list, Continuation<? super ReduceLocationsInvoke> continuation) {
        super(2, (Continuation) continuation);
        this.$locationStore = annualSkuFetcher;
        this.$trip = trip;
        this.$locations = list;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReduceLocationsInvoke) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReduceLocationsInvoke(this.$locationStore, this.$trip, this.$locations, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((TripLocationRepository) this.$locationStore.tripLocationRepository).saveLocations(this.$trip.getId(), this.$locations);
        return Unit.INSTANCE;
    }
}
