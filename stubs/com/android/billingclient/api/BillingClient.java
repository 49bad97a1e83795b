// Stand-in for com.android.billingclient:billing (BillingClient), which no public registry serves.
// There is no Play Store to pay through: the client connects, and the user owns no purchase, so
// every query answers "unpaid" (an empty purchase list). Product details are made from the ids
// the app asks for (see describe); a purchase flow starts but never completes: the stand-in
// reports it closed without payment (USER_CANCELED, no purchase).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub records nothing, and build() accepts a builder without this call, unlike the
         * Play Billing library, whose build() throws IllegalArgumentException when pending
         * purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new LocalBillingClient(listener);
        }
    }

    /** Answers on the main thread, as the Play client calls its listeners. */
    static final class LocalBillingClient extends BillingClient {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesListener;
        private boolean ready;

        LocalBillingClient(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            handler.post(() -> {
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            });
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            handler.post(() -> {
                if (!ready) {
                    listener.onQueryPurchasesResponse(
                            new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"),
                            Collections.emptyList());
                } else {
                    listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                            Collections.emptyList());
                }
            });
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            handler.post(() -> {
                if (!ready) {
                    listener.onSkuDetailsResponse(
                            new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
                    return;
                }
                List<SkuDetails> details = new ArrayList<>();
                for (String sku : params.getSkusList()) {
                    SkuDetails product = describe(sku);
                    if (product.getType().equals(params.getSkuType())) {
                        details.add(product);
                    }
                }
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            });
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!ready) {
                return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
            }
            // The flow opens, and the user leaves it without paying: there is no store to pay in.
            handler.post(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "no Play Store to pay through"), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }

        private static final Pattern PRICE = Pattern.compile("(\\d+\\.\\d{2})");

        /**
         * The product an id names: "lifetime" ids are one-time products, the others subscriptions
         * whose period the id names (annual/year, week, else month); the price is the one written
         * in the id (e.g. "..._7.99"), else the period's list price, in US dollars.
         */
        static SkuDetails describe(String sku) {
            String id = sku.toLowerCase(Locale.ROOT);
            boolean inapp = id.contains("lifetime");
            String period = inapp ? "" : id.contains("annual") || id.contains("year") ? "P1Y"
                    : id.contains("week") ? "P1W" : "P1M";
            Matcher written = PRICE.matcher(id);
            // For example, "annual_base_no_trial" has no written price and its period is P1Y, so
            // the price is 29.99, or 29,990,000 micros. It gets no free trial because it contains
            // "no_trial".
            String price = written.find() ? written.group(1)
                    : inapp ? "59.99" : period.equals("P1Y") ? "29.99" : period.equals("P1W") ? "1.99" : "4.99";
            try {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", inapp ? SkuType.INAPP : SkuType.SUBS)
                        .put("price", "$" + price)
                        .put("price_amount_micros", Math.round(Double.parseDouble(price) * 1_000_000))
                        .put("price_currency_code", "USD")
                        .put("subscriptionPeriod", period)
                        .put("freeTrialPeriod", id.contains("trial") && !id.contains("no_trial") ? "P1W" : "")
                        .put("title", sku);
                return new SkuDetails(json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
