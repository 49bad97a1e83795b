// Stand-in for com.android.billingclient:billing (Purchase), which no public registry serves.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String orderId;
    private final String purchaseToken;
    private final List<String> skus;
    private final int purchaseState;
    private final boolean acknowledged;

    /**
     * Takes the fields directly, unlike the Play Billing library's Purchase, which is built from
     * the purchase JSON and its signature.
     */
    public Purchase(String orderId, String purchaseToken, List<String> skus, int purchaseState, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.skus = skus;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getSkus() {
        return skus;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
