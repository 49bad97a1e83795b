package usecases.trips;

import kotlinx.coroutines.CoroutineScope;

import app.remoteconfig.RemoteConfigHolder;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.IsValidTripParameters$invoke$2", f = "IsValidTripParameters.kt", l = {}, m = "invokeSuspend")
public final class IsValidTripParametersInvoke extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $maxDistance;
    public final int $maxDuration;
    public final RemoteConfigHolder $tripParameters;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((IsValidTripParametersInvoke) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public IsValidTripParametersInvoke(RemoteConfigHolder remoteConfigHolder, int maxDuration, int maxDistance, Continuation<? super IsValidTripParametersInvoke> continuation) {
        super(2, (Continuation) continuation);
        this.$tripParameters = remoteConfigHolder;
        this.$maxDuration = maxDuration;
        this.$maxDistance = maxDistance;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new IsValidTripParametersInvoke(this.$tripParameters, this.$maxDuration, this.$maxDistance, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return new Boolean(this.$tripParameters.remoteConfigRepository.getMinPointsCount() <= this.$maxDuration && this.$tripParameters.remoteConfigRepository.getMinTripDistanceMeters() <= this.$maxDistance);
    }
}
