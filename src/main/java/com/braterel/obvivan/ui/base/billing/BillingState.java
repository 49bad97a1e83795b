/*
 * Billing connection states, one subclass per case. The two cases without data, Disconnected and
 * Idle, are shared singletons, so callers can compare them by identity.
 */
package com.braterel.obvivan.ui.base.billing;

public abstract class BillingState {
    public static final class Connected extends BillingState {
        /**
         * Holds the flag given at construction, so Connected(false) is still the Connected case.
         */
        public final boolean connected;
        public Connected(boolean paramBoolean) {
            connected = paramBoolean;
        }
    }

    public static final class Disconnected extends BillingState {
        public static final BillingState.Disconnected INSTANCE = new BillingState.Disconnected();
    }

    public static final class Failed extends BillingState {
        /**
         * The result that caused the failure, kept exactly as passed in.
         */
        public final com.android.billingclient.api.BillingResult billingResult;
        public Failed(com.android.billingclient.api.BillingResult result) {
            billingResult = result;
        }
    }

    public static final class Idle extends BillingState {
        public static final BillingState.Idle INSTANCE = new BillingState.Idle();
    }

    public static final class Ready extends BillingState {
        public final boolean ready;
        /** The products Play listed for the ids a paywall asked for. */
        public final java.util.List<com.android.billingclient.api.SkuDetails> details;

        public Ready(boolean paramBoolean) {
            // Shortcut for a Ready with an empty, immutable product list instead of null.
            this(paramBoolean, java.util.Collections.emptyList());
        }

        public Ready(boolean paramBoolean, java.util.List<com.android.billingclient.api.SkuDetails> details) {
            ready = paramBoolean;
            // The list reference is stored as passed, not copied, so later changes to the caller's
            // list show through.
            this.details = details;
        }
    }
}
