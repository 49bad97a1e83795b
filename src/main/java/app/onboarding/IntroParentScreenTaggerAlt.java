/*
 * A shared lambda with the same body as IntroParentScreenTagger. It sets parent_screen to "intro"
 * on the given EventProperties and throws on null.
 */
package app.onboarding;

import app.analytics.EventProperties;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntroParentScreenTaggerAlt extends Lambda implements Function1 {
    public static final IntroParentScreenTaggerAlt INSTANCE = new IntroParentScreenTaggerAlt(1);

    public IntroParentScreenTaggerAlt(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        EventProperties sendEvent = (EventProperties) obj;
        Intrinsics.checkNotNullParameter(sendEvent, "$this$sendEvent");
        sendEvent.put("parent_screen", "intro");
        return Unit.INSTANCE;
    }
}
