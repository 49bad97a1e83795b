package app.lambdas;

import com.amplitude.api.AmplitudeLogCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands errors that Amplitude logs to the tracker's error handler, as an exception carrying the
 * tag and message. Case 1 is the Amplitude log callback.
 */
public final class ErrorHandlerCallback implements AmplitudeLogCallback {
    public final int caseIndex;
    public final Function1<? super Throwable, Unit> errorHandler;

    public ErrorHandlerCallback(int caseIndex, Function1<? super Throwable, Unit> errorHandler) {
        this.caseIndex = caseIndex;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onError(String tag, String message) {
        errorHandler.invoke(new IllegalStateException(tag + ": " + message));
    }
}
