// Stand-in for com.android.billingclient:billing (PurchasesResponseListener), which no public
// registry serves.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
