package errors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

/**
 * Error handler the analytics trackers get at setup: logs what a tracker reports and lets the app
 * go on without it.
 */
public final class DefaultErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    public DefaultErrorHandler() {
        super(1);
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        Timber.Forest.e(throwable);
        return Unit.INSTANCE;
    }
}
