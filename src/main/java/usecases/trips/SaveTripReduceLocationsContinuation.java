package usecases.trips;

import com.braterel.obvivan.data.entities.Trip;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.trips.SaveTrip", f = "SaveTrip.kt", l = {79, 82}, m = "reduceLocations")
public final class SaveTripReduceLocationsContinuation extends ContinuationImpl {
    public double D$0;
    public SaveTrip L$0;
    public Trip L$1;
    public Object result;
    public int label;
    public final SaveTrip this$0;

    public SaveTripReduceLocationsContinuation(SaveTrip saveTrip, Continuation<? super SaveTripReduceLocationsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = saveTrip;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SaveTrip.reduceLocations(this.this$0, null, 0.0d, this);
    }
}
