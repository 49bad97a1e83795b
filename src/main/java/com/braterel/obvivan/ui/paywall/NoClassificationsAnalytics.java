package com.braterel.obvivan.ui.paywall;

import app.analytics.EventProperties;

import com.android.billingclient.api.SkuDetails;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class NoClassificationsAnalytics extends k_2 implements l_2 {

    public final NoClassificationsPaywallFragment fragment;

    public final SkuDetails details;

    public NoClassificationsAnalytics(NoClassificationsPaywallFragment fragment, SkuDetails details) {
        super(1);
        this.fragment = fragment;
        this.details = details;
    }


    @Override
    public final Object k(Object value) {
        EventProperties properties = (EventProperties) value;
        j_2.f("$this$sendEvent", properties);
        this.fragment.getClass();
        properties.put("place", "soft_paywall");
        properties.put("sku", this.details.a());
        return r_2.a;
    }
}
