/*
 * A one-argument Kotlin lambda that fills an EventProperties object for an analytics event. It
 * puts the fragment's place under "place" and the SKU of the captured SkuDetails under "sku", then
 * returns Unit.
 */
package com.braterel.obvivan.ui.paywall;

import app.analytics.EventProperties;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FreeTrialAnalytics extends Lambda implements Function1 {
    public final FreeTrialPaywallFragment fragment;

    public final SkuDetails details;

    public FreeTrialAnalytics(FreeTrialPaywallFragment fragment, SkuDetails details) {
        // The arity of 1 matches Function1, whose invoke takes a single argument.
        super(1);
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final Object invoke(Object value) {
        EventProperties properties = (EventProperties) value;
        // The parameter name marks the properties object as the lambda's receiver. The check
        // throws if that object is null.
        Intrinsics.checkNotNullParameter(properties, "$this$sendEvent");
        // The place comes from the fragment when the lambda runs, not when it is constructed.
        properties.put("place", this.fragment.getPlace());
        properties.put("sku", this.details.getSku());
        return Unit.INSTANCE;
    }
}
