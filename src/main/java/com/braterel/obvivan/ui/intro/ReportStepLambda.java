package com.braterel.obvivan.ui.intro;

import Y4.EventProperties;

import core.Unit;

import u7.Function1;

import v7.Intrinsics;
import v7.Lambda;

/**
 * Fills the analytics properties for a step change. The captured event must be a StepChanged, or
 * the cast throws.
 */
public final class ReportStepLambda extends Lambda implements Function1 {
    public final IntroEvent $state;

    public ReportStepLambda(IntroEvent introEvent) {
        super(1);
        this.$state = introEvent;
    }

    @Override // u7.Function1
    public final Object invoke(Object obj) {
        EventProperties eventProperties = (EventProperties) obj;
        Intrinsics.f("$this$sendEvent", eventProperties);
        eventProperties.put("step", ((IntroEvent.StepChanged) this.$state).step);
        // by_user is always sent as false here, whatever byUser the event carries.
        eventProperties.put("by_user", Boolean.FALSE);
        return Unit.a;
    }
}
