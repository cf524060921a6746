package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


/**
 * Subscription state in appPrefs. An empty string or 0 is the unset value for every field.
 */
public final class SubscriptionPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<String> purchaseToken;
    private final PreferenceData<Long> purchaseAckTime;
    private final PreferenceData<Long> lastCheckWithServerTime;
    private final PreferenceData<String> lastPurchasedPlanId;
    private final PreferenceData<String> lastPurchasedOfferId;
    private final PreferenceData<Long> lastPurchasedPriceMicros;
    private final PreferenceData<String> lastPurchasedPriceCurrency;
    private final PreferenceData<String> successEventPurchaseToken;
    private final PreferenceData<Long> lastPurchasedTime;
    private final PreferenceData<Integer> totalPurchaseCountInADay;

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

    public final PreferenceData<Long> getLastCheckWithServerTime() {
        return this.lastCheckWithServerTime;
    }

    public final PreferenceData<String> getLastPurchasedOfferId() {
        return this.lastPurchasedOfferId;
    }

    public final PreferenceData<String> getLastPurchasedPlanId() {
        return this.lastPurchasedPlanId;
    }

    public final PreferenceData<String> getLastPurchasedPriceCurrency() {
        return this.lastPurchasedPriceCurrency;
    }

    public final PreferenceData<Long> getLastPurchasedPriceMicros() {
        return this.lastPurchasedPriceMicros;
    }

    public final PreferenceData<Long> getLastPurchasedTime() {
        return this.lastPurchasedTime;
    }

    public final PreferenceData<Long> getPurchaseAckTime() {
        return this.purchaseAckTime;
    }

    public final PreferenceData<String> getPurchaseToken() {
        return this.purchaseToken;
    }

    public final PreferenceData<String> getSuccessEventPurchaseToken() {
        return this.successEventPurchaseToken;
    }

    public final PreferenceData<Integer> getTotalPurchaseCountInADay() {
        return this.totalPurchaseCountInADay;
    }
}
