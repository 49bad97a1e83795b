package app.callbacks2;

import android.app.Application;
import android.content.Context;

import com.amplitude.api.AmplitudeClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument function that runs one of the captured actions, chosen by the case index. Case 4
 * runs once Amplitude is set up: it turns on session tracking for the application in the
 * captured context.
 */
public final class ActionLambda extends Lambda<Unit> implements Function1<AmplitudeClient, Unit> {
    public final int caseIndex;
    public final Object cap0;

    public ActionLambda(int caseIndex, Object cap0) {
        super(1);
        this.caseIndex = caseIndex;
        this.cap0 = cap0;
    }

    @Override
    public final Unit invoke(AmplitudeClient amplitude) {
        switch (caseIndex) {
            case 4:
                amplitude.enableForegroundTracking((Application) ((Context) cap0).getApplicationContext());
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("No action for case " + caseIndex);
        }
    }
}
