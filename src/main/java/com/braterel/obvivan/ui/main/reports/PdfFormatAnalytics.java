/*
 * A single shared function object that takes the EventProperties of an event being sent, records
 * the export format as pdf, and returns Kotlin's Unit.
 */
package com.braterel.obvivan.ui.main.reports;

import app.analytics.EventProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PdfFormatAnalytics extends Lambda implements Function1 {
    public static final PdfFormatAnalytics INSTANCE = new PdfFormatAnalytics(1);

    public PdfFormatAnalytics(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        EventProperties eventProperties = (EventProperties) o;
        // Fails fast if the receiver is null.
        Intrinsics.checkNotNullParameter(eventProperties, "$this$sendEvent");
        eventProperties.put("format", "pdf");
        return Unit.INSTANCE;
    }
}
