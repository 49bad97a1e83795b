/*
 * Removes from an import batch the trips that already exist in storage, as a coroutine body run on
 * a CoroutineScope. invoke builds a fresh copy through create, carrying the same import list and
 * repository, then runs invokeSuspend with Unit. invokeSuspend finds the earliest and latest start
 * times in the batch and asks the repository's TripDao for the stored trips in that span. It
 * rebuilds each stored trip as a TripForImport and returns the imported entries not equal to any
 * of them, in their original order. Nothing in the body suspends, so the result is returned
 * directly.
 */
package app.imports;

import app.callbacks.ImportTripsRepository;

import kotlinx.coroutines.CoroutineScope;

import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.data.entities.imports.TripForImport;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import collections.CollectionsKt2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.joda.time.DateTime;

import dao.TripDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.imports.FilterImportByExistingTrips$invoke$2", f = "FilterImportByExistingTrips.kt", l = {}, m = "invokeSuspend")
public final class FilterImportByExistingTripsContinuation extends SuspendLambda
    implements Function2<Object, Object, Object> {
    // Batch to filter; invokeSuspend reads it, and create hands it unchanged to each new copy.
    public final List<TripForImport> importedTrips;
    // Supplies the DAO queried for stored trips; its tripDao field is cast to TripDao when used.
    public final ImportTripsRepository tripRepositoryHolder;

    public FilterImportByExistingTripsContinuation(List<TripForImport> list,
        ImportTripsRepository importTripsRepository, Continuation<? super FilterImportByExistingTripsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.importedTrips = list;
        this.tripRepositoryHolder = importTripsRepository;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the body never uses it.
        return ((FilterImportByExistingTripsContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        List<TripForImport> list = this.importedTrips;
        ImportTripsRepository importTripsRepository = this.tripRepositoryHolder;
        return (Continuation<Unit>) (Continuation) new FilterImportByExistingTripsContinuation(list, importTripsRepository, (Continuation) continuation);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        List list = this.importedTrips;
        // An empty import returns the empty list (EmptyList.INSTANCE), and the DAO is not
        // queried.
        if (list.isEmpty()) {
            return EmptyList.INSTANCE;
        }

        // First pass finds the earliest start time, e.g. starts at 09:00, 07:30 and 12:15 give
        // 07:30. The hasNext check cannot fail here because the list was already shown to be
        // non-empty.
        Iterator it = list.iterator();
        DateTime startedAt;
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        startedAt = ((TripForImport) it.next()).getStartedAt();
        while (it.hasNext()) {
            DateTime startedAt2 = ((TripForImport) it.next()).getStartedAt();
            if (startedAt.compareTo(startedAt2) > 0) {
                startedAt = startedAt2;
            }
        }

        // Second pass finds the latest start time, 12:15 in the same example. Only start times are
        // used, so a trip's end time never widens the span.
        Iterator it2 = list.iterator();
        DateTime startedAt3;
        if (!it2.hasNext()) {
            throw new NoSuchElementException();
        }
        startedAt3 = ((TripForImport) it2.next()).getStartedAt();
        while (it2.hasNext()) {
            DateTime startedAt4 = ((TripForImport) it2.next()).getStartedAt();
            if (startedAt3.compareTo(startedAt4) < 0) {
                startedAt3 = startedAt4;
            }
        }

        // stored trips inside the imported time span, converted for comparison
        Iterable existingTrips = ((TripDao) this.tripRepositoryHolder.tripDao).getTripsBetween(startedAt.getMillis(), startedAt3.getMillis());
        // Presizes to the stored-trip count when that count is known, else to 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(existingTrips, 10));
        for (Trip trip : (Iterable<Trip>) existingTrips) {
            Intrinsics.checkNotNullParameter(trip, "<this>");
            DateTime startedAt5 = trip.getStartedAt();
            DateTime endedAt = trip.getEndedAt();
            Address startAddress = trip.getStartAddress();
            Address endAddress = trip.getEndAddress();
            int distance = trip.getDistance();
            Classification classification = trip.getClassification();
            // A stored trip with no classification is rebuilt as Unclassified, so the entry always
            // carries a non-null classification.
            if (classification == null) {
                classification = Classification.Unclassified;
            }
            // Copies each stored value into a TripForImport, so whether it matches an imported
            // entry depends on TripForImport equality over these values.
            arrayList.add(new TripForImport(startedAt5, endedAt, startAddress, endAddress, distance, classification, trip.getPolyline(), trip.getPurpose(), trip.getReimbursementValue(), trip.getParking(), trip.getTolls(), trip.getNotes()));
        }
        // keep only imported trips that are not already stored
        Collection existing = arrayList;
        List list2;
        // With no stored trips in the span, the whole batch comes back as a new list.
        if (existing.isEmpty()) {
            list2 = CollectionsKt2.toList(list);
        } else {
            ArrayList arrayList2 = new ArrayList();
            for (Object obj2 : list) {
                // contains uses equals, so an imported entry is dropped only when some rebuilt
                // stored entry equals it; two identical imported entries both stay if neither
                // matches a stored trip.
                if (!existing.contains(obj2)) {
                    arrayList2.add(obj2);
                }
            }
            list2 = arrayList2;
        }
        return list2;
    }
}
