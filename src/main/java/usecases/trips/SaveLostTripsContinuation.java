package usecases.trips;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.SaveLostTrips", f = "SaveLostTrips.kt", l = {30, 47, 51, 55,
        56, 48, 63}, m = "saveTripById")
public final class SaveLostTripsContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public SaveTrip L$6;
    public int I$0;
    public Object result;
    public int label;
    public final SaveLostTrips this$0;

    public SaveLostTripsContinuation(SaveLostTrips saveLostTrips, Continuation<? super SaveLostTripsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = saveLostTrips;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SaveLostTrips.saveTripById(this.this$0, null, this);
    }
}
