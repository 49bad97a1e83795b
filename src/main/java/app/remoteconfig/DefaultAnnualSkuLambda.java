/*
 * Runs a single repository read of the default annual SKU as a two-argument suspend lambda, so it
 * can execute inside a coroutine scope. invoke builds a fresh instance bound to the given
 * continuation through create, then runs invokeSuspend once with Unit. The body never suspends, so
 * the repository value is returned directly.
 */
package app.remoteconfig;

import app.callbacks.AnnualSkuFetcher;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import repository.AppConfigRepository;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.remote_config.GetDefaultAnnualSku$invoke$2", f = "GetDefaultAnnualSku.kt", l = {}, m = "invokeSuspend")
public final class DefaultAnnualSkuLambda extends SuspendLambda implements Function2 {

    // Gives access to the repository; its repository field is cast to AppConfigRepository on every
    // run.
    public final AnnualSkuFetcher holder;

    public DefaultAnnualSkuLambda(AnnualSkuFetcher holder, Continuation<? super DefaultAnnualSkuLambda> completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda was resumed with a failure, so the repository is not read in that
        // case.
        ResultKt.throwOnFailure(result);
        return ((AppConfigRepository) holder.repository).getDefaultAnnualSku();
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Only the holder and the continuation carry over; the value argument is dropped because
        // the body reads nothing from its scope.
        return (Continuation) new DefaultAnnualSkuLambda(holder, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DefaultAnnualSkuLambda) 
         (Object)
                create(
                        (CoroutineScope) scope,
                        (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
