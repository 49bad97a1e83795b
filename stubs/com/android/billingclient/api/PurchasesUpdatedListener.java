// Stand-in for com.android.billingclient:billing (PurchasesUpdatedListener), which no public
// registry serves.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
