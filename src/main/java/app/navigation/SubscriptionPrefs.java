package app.navigation;

import xb.p_2;

/**
 * Subscription state in appPrefs. An empty string or 0 is the unset value for every field.
 */
public final class SubscriptionPrefs {
    final AppPrefs appPrefs;
    private final p_2 purchaseToken;
    private final p_2 purchaseAckTime;
    private final p_2 lastCheckWithServerTime;
    private final p_2 lastPurchasedPlanId;
    private final p_2 lastPurchasedOfferId;
    private final p_2 lastPurchasedPriceMicros;
    private final p_2 lastPurchasedPriceCurrency;
    private final p_2 successEventPurchaseToken;
    private final p_2 lastPurchasedTime;
    private final p_2 totalPurchaseCountInADay;

    public SubscriptionPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.purchaseToken = AppPrefs.stringPref(appPrefs, "subscription__token", "");
        // The stored key says purchase_time while the field says ack time. Keep the key, or
        // existing values are lost.
        this.purchaseAckTime = AppPrefs.longPref(appPrefs, "subscription__purchase_time", 0L);
        // This key has no subscription prefix. It must stay unique among all prefs in appPrefs.
        this.lastCheckWithServerTime = AppPrefs.longPref(appPrefs, "last_checked_time", 0L);
        this.lastPurchasedPlanId = AppPrefs.stringPref(appPrefs, "subscription_last_purchased_plan_id", "");
        this.lastPurchasedOfferId = AppPrefs.stringPref(appPrefs, "subscription_last_purchased_offer_id", "");
        // Price as an integer count of millionths, per the key. 4.99 is stored as 4990000, with
        // the currency in its own key.
        this.lastPurchasedPriceMicros = AppPrefs.longPref(appPrefs, "subscription_last_purchased_price_micros", 0L);
        this.lastPurchasedPriceCurrency = AppPrefs.stringPref(appPrefs, "subscription_last_purchased_price_currency", "");
        this.successEventPurchaseToken = AppPrefs.stringPref(appPrefs, "subscription_success_event_purchase_token", "");
        this.lastPurchasedTime = AppPrefs.longPref(appPrefs, "subscription_last_purchased_time_ms", 0L);
        // A plain int with default 0. Nothing in this class ever resets it.
        this.totalPurchaseCountInADay = AppPrefs.intPref(appPrefs, "subscription_total_purchase_count_in_a_day", 0);
    }

    public final p_2 getLastCheckWithServerTime() {
        return this.lastCheckWithServerTime;
    }

    public final p_2 getLastPurchasedOfferId() {
        return this.lastPurchasedOfferId;
    }

    public final p_2 getLastPurchasedPlanId() {
        return this.lastPurchasedPlanId;
    }

    public final p_2 getLastPurchasedPriceCurrency() {
        return this.lastPurchasedPriceCurrency;
    }

    public final p_2 getLastPurchasedPriceMicros() {
        return this.lastPurchasedPriceMicros;
    }

    public final p_2 getLastPurchasedTime() {
        return this.lastPurchasedTime;
    }

    public final p_2 getPurchaseAckTime() {
        return this.purchaseAckTime;
    }

    public final p_2 getPurchaseToken() {
        return this.purchaseToken;
    }

    public final p_2 getSuccessEventPurchaseToken() {
        return this.successEventPurchaseToken;
    }

    public final p_2 getTotalPurchaseCountInADay() {
        return this.totalPurchaseCountInADay;
    }
}
