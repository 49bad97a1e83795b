package usecases.trips;

import kotlinx.coroutines.CoroutineScope;

import app.config.TripLocationReader;

import app.data.TripLocationRepository;

import com.braterel.obvivan.data.entities.CurrentTripLocation;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.SaveLocation$invoke$2", f = "SaveLocation.kt", l = {}, m = "invokeSuspend")
public final class SaveLocationInvoke extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CurrentTripLocation $tripLocation;
    public final TripLocationReader $tripStore;

    public SaveLocationInvoke(TripLocationReader lifetimeSkuFetcher, CurrentTripLocation currentTripLocation, Continuation<? super SaveLocationInvoke> continuation) {
        super(2, (Continuation) continuation);
        this.$tripStore = lifetimeSkuFetcher;
        this.$tripLocation = currentTripLocation;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveLocationInvoke) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveLocationInvoke(this.$tripStore, this.$tripLocation, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return new Long(((TripLocationRepository) this.$tripStore.tripLocationRepository).insertLocation(this.$tripLocation));
    }
}
