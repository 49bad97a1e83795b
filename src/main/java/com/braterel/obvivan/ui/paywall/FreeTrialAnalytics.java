package com.braterel.obvivan.ui.paywall;

import app.analytics.EventProperties;

import com.android.billingclient.api.SkuDetails;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class FreeTrialAnalytics extends k_2 implements l_2 {
    public final FreeTrialPaywallFragment fragment;

    public final SkuDetails details;

    public FreeTrialAnalytics(FreeTrialPaywallFragment fragment, SkuDetails details) {
        super(1);
        this.fragment = fragment;
        this.details = details;
    }

    /**
     * Adds two properties to the event: place taken from the fragment at send time, and the sku
     * from the stored SkuDetails.
     */
    @Override
    public final Object k(Object value) {
        EventProperties properties = (EventProperties) value;
        j_2.f("$this$sendEvent", properties);
        properties.put("place", this.fragment.getPlace());
        properties.put("sku", this.details.a());
        return r_2.a;
    }
}
