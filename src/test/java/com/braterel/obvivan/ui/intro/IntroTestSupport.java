package com.braterel.obvivan.ui.intro;

import android.content.Context;

import app.analytics.AnalyticsCore;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Analytics that keeps the names of the events sent, for the onboarding tests. */
final class IntroTestSupport implements AnalyticsListener {
    final List<String> events = new ArrayList<>();

    static IntroTestSupport listener() {
        return new IntroTestSupport();
    }

    AnalyticsCore analytics(Context context) {
        return new AnalyticsCore(context, Collections.singletonList(this), "1.0.0");
    }

    @Override public void sendEvent(AnalyticsEvent event) { events.add(event.name); }
    @Override public void setErrorHandler(Function1<? super Throwable, Unit> handler) { }
    @Override public void setOnceUserProperty(String key, String value) { }
    @Override public void setOnceUserProperty(int value, String key) { }
    @Override public void setUserProperty(String key, String value) { }
    @Override public void setUserProperty(int value, String key) { }
    @Override public void setUserProperty(String key, boolean value) { }
}
