// Stand-in for the app store's billing service (no store here): every purchase answers unpaid.
package com.android.vending.billing;

public final class BillingService {
    private static boolean paid = false;

    private BillingService() {
    }

    /** Asks the store to buy the product; true only when it was paid. */
    public static boolean purchase(String sku) {
        return paid;
    }
}
