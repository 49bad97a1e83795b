package app.onboarding;

import app.analytics.EventProperties;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class IntroParentScreenTagger extends k_2 implements l_2 {
    public static final IntroParentScreenTagger INSTANCE = new IntroParentScreenTagger(1);

    public IntroParentScreenTagger(int i) {
        super(i);
    }

    @Override
    public final Object k(Object obj) {
        EventProperties sendEvent = (EventProperties) obj;
        j_2.f("$this$sendEvent", sendEvent);
        // Tags the event with parent_screen "intro"; a later put with the same key replaces it.
        sendEvent.put("parent_screen", "intro");
        return r_2.a;
    }
}
