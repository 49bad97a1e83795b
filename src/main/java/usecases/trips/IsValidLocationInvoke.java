package usecases.trips;

import kotlinx.coroutines.CoroutineScope;

import app.callbacks.ImportTripsRepository;

import log.AppLogger;

import app.repository.AppConfigRepository;

import android.location.Location;

import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.IsValidLocation$invoke$2", f = "IsValidLocation.kt", l = {}, m = "invokeSuspend")
public final class IsValidLocationInvoke extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Location $location;
    public final Location $previousLocation;
    public final ImportTripsRepository $thresholds;

    public IsValidLocationInvoke(Location location, Location previousLocation, ImportTripsRepository importTripsRepository, Continuation<? super IsValidLocationInvoke> continuation) {
        super(2, (Continuation) continuation);
        this.$location = location;
        this.$previousLocation = previousLocation;
        this.$thresholds = importTripsRepository;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((IsValidLocationInvoke) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new IsValidLocationInvoke(this.$location, this.$previousLocation, this.$thresholds, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean validAccuracy;
        boolean validSpeed;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        float accuracy = this.$location.getAccuracy();
        float speed = this.$location.getSpeed();
        Location location = this.$previousLocation;
        Float distance = location != null ? new Float(location.distanceTo(this.$location)) : null;
        AppLogger.INSTANCE.log("New location: [acc = " + accuracy + ", hasSpeed = " + this.$location.hasSpeed() + ", speed = " + speed + ", distance = " + distance + "]");
        // Criteria without a measured value count as valid
        if (this.$location.hasAccuracy()) {
            validAccuracy = this.$location.getAccuracy() <= ((AppConfigRepository) this.$thresholds.appConfig).getMaxPointAccuracy();
        } else {
            if (this.$location.hasAccuracy()) {
                throw new NoWhenBranchMatchedException();
            }
            validAccuracy = true;
        }
        if (this.$location.hasSpeed()) {
            validSpeed = this.$location.getSpeed() > ((AppConfigRepository) this.$thresholds.appConfig).getMinPointSpeed();
        } else {
            if (this.$location.hasSpeed()) {
                throw new NoWhenBranchMatchedException();
            }
            validSpeed = true;
        }
        boolean validDistance = distance == null || distance.floatValue() >= ((AppConfigRepository) this.$thresholds.appConfig).getMinPointDistanceMeters();
        AppLogger.INSTANCE.log("New location validation: [acc = " + validAccuracy + ", speed = " + validSpeed + ", distance = " + validDistance + "]");
        return new Boolean(validAccuracy && validSpeed && validDistance);
    }
}
