/*
 * Reads the in-app update configuration from the repository in a suspend lambda of two arguments.
 * invoke gets a fresh instance via create and runs invokeSuspend once with Unit. Since the body
 * never suspends, the repository's config object is returned directly.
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

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.remote_config.GetConfigInAppUpdate$invoke$2", f = "GetConfigInAppUpdate.kt", l = {}, m = "invokeSuspend")
public final class InAppUpdateConfigLambda extends SuspendLambda implements Function2 {

    // Holds the repository that is read; it is typed as AppConfigRepository, so no cast is needed.
    public final RemoteConfigHolder holder;

    public InAppUpdateConfigLambda(RemoteConfigHolder holder, Continuation<? super InAppUpdateConfigLambda> completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure passed in on resume is thrown before the config is read.
        ResultKt.throwOnFailure(result);
        return holder.remoteConfigRepository.getInAppUpdateConfig();
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Only the holder is carried into the new instance; the scope value plays no part.
        return (Continuation) new InAppUpdateConfigLambda(holder, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InAppUpdateConfigLambda) 
         (Object)
                create(
                        (CoroutineScope) scope,
                        (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
