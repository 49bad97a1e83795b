/*
 * Suspend block that logs one throwable. When run with a non-null exception, it sends the
 * exception to AppLogger, then lets onFailure fill a fresh LogScope before that scope logs the
 * exception. A null exception does nothing. Anything thrown by onFailure or the scope's logging is
 * caught and sent to AppLogger instead of propagating out of invokeSuspend.
 */
package app.base;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.jvm.DebugMetadata;
import app.coroutines.jvm.SuspendLambda;
import app.functions.Function1;
import app.functions.Function2;
import app.logging.AppLogger;
import app.logging.LogScope;
import app.util.CoroutineScope;

@DebugMetadata(c = "com.braterel.obvivan.ExtensionsKt$logException$2", f = "Extensions.kt", l = {}, m = "invokeSuspend")
public final class LogExceptionCoroutine extends SuspendLambda implements Function2 {
    public final Throwable exception;
    public final Function1<LogScope, Unit> onFailure;

    public LogExceptionCoroutine(Throwable exception, Function1<? super LogScope, Unit> onFailure,
            Continuation<? super LogExceptionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.exception = exception;
        this.onFailure = (Function1<LogScope, Unit>) onFailure;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Makes a fresh copy through create and runs it at once. invokeSuspend has no suspension
        // point, so it finishes in this call and returns Unit.
        return ((LogExceptionCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogExceptionCoroutine(this.exception, this.onFailure,
                (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the error if this block is resumed with a failed Result, before any logging
        // happens.
        ResultKt.throwOnFailure(result);
        Throwable exception = this.exception;
        if (exception != null) {
            Function1<LogScope, Unit> onFailure = this.onFailure;
            // Logged before the LogScope work, so the exception is recorded even if onFailure or
            // logException then fails.
            AppLogger.INSTANCE.error(exception);
            try {
                LogScope logScope = LogScope.create();
                onFailure.invoke(logScope);
                logScope.logException(exception);
            } catch (Throwable loggingError) {
                AppLogger.INSTANCE.error(loggingError);
            }
        }
        return Unit.INSTANCE;
    }
}
