/*
 * Produces a fixed SKU string as a two-argument suspend lambda, with no repository lookup. invoke
 * creates a new instance through create with arity 2 and runs the body once. The body never
 * suspends, so the string is returned at once.
 */
package app.remoteconfig;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.remote_config.GetFreeTrialPushSku$invoke$2", f = "GetFreeTrialPushSku.kt", l = {}, m = "invokeSuspend")
public final class FreeTrialPushSkuLambda extends SuspendLambda implements Function2 {

    // Not meant to be called.
    public FreeTrialPushSkuLambda() {
        super(0, null);
        // throw null raises a NullPointerException, so this constructor never yields an object.
        throw null;
    }

    // create passes arity 2 here, which matches the Function2 shape of invoke.
    public FreeTrialPushSkuLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The same constant string is returned on every call; no input affects it.
        return "mileage_onboarding_monthly_trial_7.99";
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored because the body reads nothing from its scope.
        return (Continuation) new FreeTrialPushSkuLambda(2, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FreeTrialPushSkuLambda) 
         (Object)
                create(
                        (CoroutineScope) scope,
                        (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
