/*
 * Coroutine body for page two's finish step. It has no suspension point, so each run passes
 * PageTwoEvent.SkipEvent to the view model's events through h and completes with Unit.
 */
package com.braterel.obvivan.ui.intro.page_two;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel$finishStep$1", f = "IntroPageTwoViewModel.kt", l = {}, m = "invokeSuspend")
public final class FinishStepCoroutine extends SuspendLambda implements Function2 {
    public final IntroPageTwoViewModel model;

    public FinishStepCoroutine(IntroPageTwoViewModel introPageTwoViewModel, kotlin.coroutines.Continuation<? super FinishStepCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.model = introPageTwoViewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh instance via create for the given completion, so a launched
        // run shares no state with this one.
        return ((FinishStepCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new FinishStepCoroutine(this.model, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result handed in on resume is rethrown here, before the event is sent, so a
        // failure never produces SkipEvent.
        ResultKt.throwOnFailure(result);
        this.model.getEvents().h(PageTwoEvent.SkipEvent.INSTANCE);
        return Unit.INSTANCE;
    }
}
