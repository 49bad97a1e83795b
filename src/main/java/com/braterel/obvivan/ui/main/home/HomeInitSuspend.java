/*
 * Coroutine body for the home view model's init step. When location permission is granted, it logs
 * the start and sends a geofence action on the navigation channel. Otherwise it does nothing.
 * invoke builds a fresh copy through create and runs it at once with Unit.
 */
package com.braterel.obvivan.ui.main.home;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import log.AppLogger;

import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(c = "com.braterel.obvivan.ui.main.home.HomeViewModel$init$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeInitSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel model;

    public HomeInitSuspend(HomeViewModel homeViewModel, Continuation<? super HomeInitSuspend> continuation) {
        // Arity 2 matches the scope and continuation arguments. The continuation is resumed when
        // the body finishes.
        super(2, (Continuation) continuation);
        this.model = homeViewModel;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeInitSuspend) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope argument is not stored. Only the view model and the completion continuation
        // pass to the new copy.
        return (Continuation<Unit>) (Continuation) new HomeInitSuspend(model, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any permission
        // check.
        ResultKt.throwOnFailure(obj);
        HomeViewModel viewModel = model;
        // The body has no suspension points, so on every path it completes within this call and
        // returns Unit.
        if (viewModel.locationPermissionChecker.isGranted()) {
            AppLogger.INSTANCE.info("Start updating geofencing");
            viewModel.getNavigationEvents().send(HomeAction.HomeActionGeofence.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
