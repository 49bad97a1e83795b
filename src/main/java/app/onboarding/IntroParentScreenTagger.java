/*
 * A shared properties lambda for trackEvent that tags the event with parent_screen "intro". It
 * throws if given null.
 */
package app.onboarding;

import app.analytics.EventProperties;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntroParentScreenTagger extends Lambda implements Function1 {
    public static final IntroParentScreenTagger INSTANCE = new IntroParentScreenTagger(1);

    public IntroParentScreenTagger(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        EventProperties sendEvent = (EventProperties) obj;
        Intrinsics.checkNotNullParameter(sendEvent, "$this$sendEvent");
        // Overwrites any earlier parent_screen value. first_event is added after this lambda runs.
        sendEvent.put("parent_screen", "intro");
        return Unit.INSTANCE;
    }
}
