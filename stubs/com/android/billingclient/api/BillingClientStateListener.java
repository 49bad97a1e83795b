// Stand-in for com.android.billingclient:billing (BillingClientStateListener), which no public
// registry serves.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
