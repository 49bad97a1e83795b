// Stand-in for com.android.billingclient:billing (SkuDetailsResponseListener), which no public
// registry serves.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
