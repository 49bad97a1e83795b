package app.onboarding;

import app.analytics.EventProperties;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class IntroParentScreenTaggerAlt extends k_2 implements l_2 {
    public static final IntroParentScreenTaggerAlt INSTANCE = new IntroParentScreenTaggerAlt(1);

    public IntroParentScreenTaggerAlt(int i) {
        super(i);
    }

    @Override
    public final Object k(Object obj) {
        EventProperties sendEvent = (EventProperties) obj;
        j_2.f("$this$sendEvent", sendEvent);
        // Behaves like IntroParentScreenTagger: it adds parent_screen "intro" and overwrites any
        // existing value.
        sendEvent.put("parent_screen", "intro");
        return r_2.a;
    }
}
