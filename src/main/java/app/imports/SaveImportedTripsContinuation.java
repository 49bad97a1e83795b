/*
 * Turns a batch of TripForImport entries into stored Trip records and inserts them in one call, as
 * a coroutine body. invoke copies the repository and list into a fresh instance through create and
 * runs invokeSuspend. That method reads the stored trip count once. It then gives each entry a
 * random UUID and a numbered title from a string resource, marks it with Source.Import, and passes
 * the whole list to TripDao.insertAll, whose result it returns.
 */
package app.imports;

import repository.TripRepository;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.braterel.obvivan.R;
import com.braterel.obvivan.data.entities.Source;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.imports.TripForImport;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import dao.TripDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.imports.SaveImportedTrips$invoke$2", f = "SaveImportedTrips.kt", l = {}, m = "invokeSuspend")
public final class SaveImportedTripsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // Repository that provides both the TripDao and the Android Context used for the title
    // resource.
    public final TripRepository importContext;
    // Entries to store; their order decides their title numbers.
    public final List<TripForImport> trips;

    public SaveImportedTripsContinuation(TripRepository tripRepository, List<TripForImport> list,
        Continuation<? super SaveImportedTripsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.importContext = tripRepository;
        this.trips = list;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveImportedTripsContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TripRepository tripRepository = this.importContext;
        List<TripForImport> list = this.trips;
        return (Continuation<Unit>) (Continuation) new SaveImportedTripsContinuation(tripRepository, list, (Continuation) continuation);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TripRepository tripRepository = this.importContext;
        // The count is read once before the loop, so the numbering assumes no other insert lands
        // between this count and insertAll.
        int tripsCount = ((TripDao) tripRepository.tripDao).getTripsCount();
        List<TripForImport> list = this.trips;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        int index = 0;
        for (Object obj2 : list) {
            int nextIndex = index + 1;
            // Guards the index counter against int overflow on very long lists.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TripForImport tripForImport = (TripForImport) obj2;
            // Each entry gets a new random id that is not derived from its trip data. E.g. with 5
            // stored trips, the entries at index 0, 1 and 2 get title numbers 6, 7 and 8.
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
            // imported trips are numbered after the trips already stored
            String string = ((Context) tripRepository.context).getString(R.string.trip_title_template, new Integer(index + tripsCount + 1));
            Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.t\u2026, tripsCount + index + 1)");
            Intrinsics.checkNotNullParameter(tripForImport, "<this>");
            // Import fields are mapped into the Trip constructor order. The source is fixed to
            // Source.Import, one slot is null, and both timestamp slots take the current
            // wall-clock time, each read separately.
            arrayList.add(new Trip(uuid, string, tripForImport.getStartedAt(), tripForImport.getEndedAt(), tripForImport.getStartAddress(), tripForImport.getEndAddress(), tripForImport.getPolyline(), tripForImport.getPurpose(), tripForImport.getClassification(), Source.Import, null, tripForImport.getNotes(), tripForImport.getDistance(), tripForImport.getParking(), tripForImport.getTolls(), tripForImport.getReimbursementValue(), System.currentTimeMillis(), System.currentTimeMillis(), false));
            index = nextIndex;
        }
        // All entries go to the DAO in a single insertAll call, and its return value is the
        // coroutine's result.
        return ((TripDao) this.importContext.tripDao).insertAll(arrayList);
    }
}
