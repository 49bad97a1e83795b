/*
 * A one-argument Kotlin lambda that fills EventProperties for an analytics event. It puts the
 * fixed value "soft_paywall" under "place" and the captured SkuDetails' SKU under "sku", then
 * returns Unit.
 */
package com.braterel.obvivan.ui.paywall;

import app.analytics.EventProperties;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoClassificationsAnalytics extends Lambda implements Function1 {

    public final NoClassificationsPaywallFragment fragment;

    public final SkuDetails details;

    public NoClassificationsAnalytics(NoClassificationsPaywallFragment fragment, SkuDetails details) {
        // The arity of 1 matches Function1's single-argument invoke.
        super(1);
        this.fragment = fragment;
        this.details = details;
    }


    @Override
    public final Object invoke(Object value) {
        EventProperties properties = (EventProperties) value;
        // The argument is the lambda's receiver. The check throws if it is null.
        Intrinsics.checkNotNullParameter(properties, "$this$sendEvent");
        // Dereferencing fragment throws NullPointerException if it is null. Its value is not
        // otherwise used here.
        this.fragment.getClass();
        // The place is the fixed string "soft_paywall", not a value read from the fragment.
        properties.put("place", "soft_paywall");
        properties.put("sku", this.details.getSku());
        return Unit.INSTANCE;
    }
}
