/*
 * Fills the properties of the intro_carousel_scrolled analytics event from the IntroEvent captured
 * at construction, using EventProperties as the receiver.
 */
package com.braterel.obvivan.ui.intro;

import app.analytics.EventProperties;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportStepLambda extends Lambda implements Function1 {
    public final IntroEvent $state;

    public ReportStepLambda(IntroEvent introEvent) {
        super(1);
        this.$state = introEvent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        EventProperties eventProperties = (EventProperties) obj;
        Intrinsics.checkNotNullParameter(eventProperties, "$this$sendEvent");
        // The captured event must be a StepChanged, or this cast throws. by_user is written as the
        // constant false, so StepChanged(3, true) is reported as step=3 and by_user=false.
        eventProperties.put("step", ((IntroEvent.StepChanged) this.$state).step);
        eventProperties.put("by_user", Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
