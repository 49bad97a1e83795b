/*
 * Returns the default monthly SKU from the repository as a suspend lambda with two arguments. Each
 * invoke call goes through create to get an instance bound to the caller's continuation, then
 * calls invokeSuspend with Unit. Nothing in the body suspends, so the result is whatever the
 * repository call returns.
 */
package app.remoteconfig;

import app.dispatch.RemoteConfigDelegate;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import repository.AppConfigRepository;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.remote_config.GetDefaultMonthlySku$invoke$2", f = "GetDefaultMonthlySku.kt", l = {}, m = "invokeSuspend")
public final class DefaultMonthlySkuLambda extends SuspendLambda implements Function2 {

    // Supplies the repository through its repository field, which is cast to AppConfigRepository.
    public final RemoteConfigDelegate holder;

    public DefaultMonthlySkuLambda(RemoteConfigDelegate holder, Continuation<? super DefaultMonthlySkuLambda> completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If resumed with a failure, that exception is thrown and no SKU is read.
        ResultKt.throwOnFailure(result);
        return ((AppConfigRepository) holder.repository).getDefaultMonthlySku();
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Makes a fresh instance per call; only the holder is shared between instances, and the
        // scope argument is not used.
        return (Continuation) new DefaultMonthlySkuLambda(holder, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DefaultMonthlySkuLambda) 
         (Object)
                create(
                        (CoroutineScope) scope,
                        (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
