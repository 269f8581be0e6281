// Stand-in for Play Billing, which is not served here.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String price;
    private final String subscriptionPeriod;

    /**
     * Takes the fields directly; Play Billing's constructor parses a JSON string instead and can
     * throw JSONException.
     */
    public SkuDetails(String sku, String price, String subscriptionPeriod) {
        this.sku = sku;
        this.price = price;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
