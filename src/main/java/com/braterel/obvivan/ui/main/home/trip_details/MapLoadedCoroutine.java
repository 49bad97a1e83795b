/*
 * Coroutine body that decodes the trip's encoded polyline into a list of map coordinates and posts
 * it as a ShowRoute event on the view model's events. It holds the view model and trip captured at
 * creation; create copies both into a new instance for each run, and invoke chains create with
 * invokeSuspend. The body never suspends, so it runs to completion in one step.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;
import com.braterel.obvivan.data.entities.Point;
import com.braterel.obvivan.data.entities.Trip;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import saldo.utils.ViewUtils;

import java.util.ArrayList;

@DebugMetadata(
   c = "com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel$mapLoaded$1",
   f = "TripDetailsViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MapLoadedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TripDetailsViewModel viewModel;
   public final Trip trip;

   public MapLoadedCoroutine(TripDetailsViewModel viewModel, Trip trip, Continuation<? super MapLoadedCoroutine> continuation) {
      super(2, (Continuation)continuation);
      this.viewModel = viewModel;
      this.trip = trip;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)new MapLoadedCoroutine(this.viewModel, this.trip, (Continuation)completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((MapLoadedCoroutine)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure; otherwise the incoming result is
      // ignored.
      ResultKt.throwOnFailure(result);
      LiveData events = this.viewModel.getEvents();
      Iterable points = (Iterable)ViewUtils.decodePolyline(this.trip.getPolyline());
      // Presizes the list to the number of decoded points when the Iterable is a Collection, and
      // to 10 otherwise.
      ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));

      for(Point point : (Iterable<Point>)points) {
         // Each Point's latitude and longitude become one LatLng in decoded order, so three
         // decoded points give a three-entry route.
         list.add(new LatLng(point.getLatitude(), point.getLongitude()));
      }

      ((androidx.lifecycle.MutableLiveData)events).setValue(new TripDetailsEvent.ShowRoute(list));
      return Unit.INSTANCE;
   }
}
