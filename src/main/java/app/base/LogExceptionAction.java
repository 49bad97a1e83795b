/*
 * A one-argument function over a LogScope that adds nothing: invoke checks the receiver is
 * non-null and returns Unit. The shared instance fits LogExceptionCoroutine's onFailure when no
 * extra log fields are wanted.
 */
package app.base;

import kotlin.Unit;
import app.functions.Function1;
import app.logging.LogScope;
import app.support.Intrinsics;
import app.support.Lambda;

public final class LogExceptionAction extends Lambda implements Function1 {
    public static final LogExceptionAction instance = new LogExceptionAction(1);

    @Override
    public final Object invoke(Object receiver) {
        Intrinsics.checkParameterNotNull("$this$null", (LogScope) receiver);
        return Unit.INSTANCE;
    }

    public LogExceptionAction(int arity) {
        super(arity);
    }
}
