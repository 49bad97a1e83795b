package usecases.trips;

import app.base.AppHelpers;

import kotlinx.coroutines.CoroutineScope;

import com.braterel.obvivan.data.db.entities.TripLightData;
import com.braterel.obvivan.data.entities.PeriodFilter;

import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;

import money.Money;

import pricing.MoneyFormat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.List;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.GetTripsData$invoke$2", f = "GetTripsData.kt", l = {}, m = "invokeSuspend")
public final class GetTripsDataInvoke extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PeriodFilter $periodFilter;
    public final GetTripsDataDependencies $this_invoke;

    public GetTripsDataInvoke(GetTripsDataDependencies getTripsDataDependencies, PeriodFilter periodFilter, Continuation<? super GetTripsDataInvoke> continuation) {
        super(2, (Continuation) continuation);
        this.$this_invoke = getTripsDataDependencies;
        this.$periodFilter = periodFilter;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((GetTripsDataInvoke) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetTripsDataInvoke(this.$this_invoke, this.$periodFilter, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        double roundToTwoDecimals;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        GetTripsDataDependencies getTripsDataDependencies = this.$this_invoke;
        List<TripLightData> tripsLight = getTripsDataDependencies.tripRepository.getTripsLight(this.$periodFilter);
        int size = tripsLight.size();
        ObjectRef totalValue = new ObjectRef();
        totalValue.element = new Money(0);
        double d = 0.0d;
        // Sum the distances in the selected unit system and the logged values of all trips
        for (TripLightData tripLightData : tripsLight) {
            boolean isMetricSystem = getTripsDataDependencies.featureFlags.isMetricSystem();
            if (isMetricSystem) {
                double distance = tripLightData.getDistance();
                getTripsDataDependencies.metricUnits.getClass();
                roundToTwoDecimals = AppHelpers.roundToTwoDecimals(distance / 1000.0d);
            } else {
                if (isMetricSystem) {
                    throw new NoWhenBranchMatchedException();
                }
                double distance2 = tripLightData.getDistance();
                getTripsDataDependencies.imperialUnits.getClass();
                roundToTwoDecimals = AppHelpers.roundToTwoDecimals(distance2 / 1609.0d);
            }
            d += roundToTwoDecimals;
            totalValue.element = ((Money) totalValue.element).plus(tripLightData.getLoggedValue());
        }
        return new Triple(new Integer(size), String.valueOf(AppHelpers.roundToTwoDecimals(d)), MoneyFormat.Companion.format(getTripsDataDependencies.formatter, (Money) totalValue.element));
    }
}
