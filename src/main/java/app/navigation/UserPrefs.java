/*
 * Holds the user's account, usage, subscription, voice, attribution, device and next-sentence
 * state as typed entries on the shared AppPrefs model. The constructor creates every entry, all
 * but one through the AppPrefs helpers, and each entry is registered on the model as it is made.
 * The getters return those same PreferenceData objects for callers to read or write. Defaults are
 * empty strings for text, zero for numbers and false for flags; the one exception is
 * free__allowed_tokens, which starts at 2000.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class UserPrefs {
    /**
     * Model that this group registers its entries on.
     */
    final AppPrefs appPrefs;
    private final PreferenceData<String> email;
    private final PreferenceData<String> name;
    /**
     * Running token total as a long, kept apart from dailyTokenUsed and
     * nextSentenceLiveTokensUsed, which have their own keys.
     */
    private final PreferenceData<Long> tokensUsed;
    /**
     * Voice usage and limit are ints, while the voice timestamps that follow are longs.
     */
    private final PreferenceData<Integer> voiceSecondsUsed;
    private final PreferenceData<Integer> voiceSecondsLimit;
    /**
     * voiceMeterUsedUpAt, voiceMeterSpentConfirmedAt and voiceLimitRefreshedAt are three separate
     * long entries, each at 0 until written.
     */
    private final PreferenceData<Long> voiceMeterUsedUpAt;
    private final PreferenceData<Long> voiceMeterSpentConfirmedAt;
    private final PreferenceData<Long> voiceLimitRefreshedAt;
    /**
     * Stored under daily__tokens_used, without the user__ prefix that the overall token count
     * uses.
     */
    private final PreferenceData<Long> dailyTokenUsed;
    private final PreferenceData<Long> lastUsedDate;
    private final PreferenceData<Long> createdAt;
    private final PreferenceData<String> country;
    private final PreferenceData<Long> freeAllowedTokens;
    private final PreferenceData<String> referrerLink;
    private final PreferenceData<Boolean> isLowSubscription;
    /**
     * isLowSubscription and isDailyLimit are independent flags; either can be true without the
     * other.
     */
    private final PreferenceData<Boolean> isDailyLimit;
    /**
     * Subscription type is kept as an int code and status as a string, each under its own key.
     */
    private final PreferenceData<Integer> latestSubscriptionType;
    private final PreferenceData<Boolean> subscribedBefore;
    private final PreferenceData<Boolean> hasFreeTokensExhaustedEventFired;
    private final PreferenceData<String> latestSubscriptionStatus;
    private final PreferenceData<Long> latestSubscriptionTypeEventTime;
    private final PreferenceData<Long> paymentFixConfirmedAt;
    /**
     * Image use is kept both as an overall total and as a per-day count, in two separate longs.
     */
    private final PreferenceData<Long> totalImagesUsed;
    private final PreferenceData<Long> totalImagesUsedInDay;
    private final PreferenceData<String> subscriptionSource;
    private final PreferenceData<Long> subscriptionExpiry;
    private final PreferenceData<String> deviceId;
    /**
     * The attribution key and the time it was sent are two entries written independently; nothing
     * here keeps them in step.
     */
    private final PreferenceData<String> lastSentAttributionKey;
    private final PreferenceData<Long> lastSentAttributionAt;
    private final PreferenceData<String> deviceLimitInfo;
    /**
     * Token and uid are separate entries, so writing one leaves the other unchanged.
     */
    private final PreferenceData<String> fcmToken;
    private final PreferenceData<String> fcmTokenUid;
    private final PreferenceData<Integer> appVersionCode;
    /**
     * Two separate int counters for sent links, each starting at 0.
     */
    private final PreferenceData<Integer> chromeLinkSentCount;
    private final PreferenceData<Integer> desktopLinkSentCount;
    /**
     * The field and getter say isPrefChangesTracked, but the stored key is
     * is_seven_day_event_fired, so code using either name reads the same value.
     */
    private final PreferenceData<Boolean> isPrefChangesTracked;
    /**
     * Next-sentence state: two banner-shown flags, two limit-reached flags split into free and
     * premium, a live token count and a feature-disabled flag.
     */
    private final PreferenceData<Boolean> nextSentenceFreeLimitBannerShown;
    private final PreferenceData<Boolean> nextSentencePremiumLimitBannerShown;
    private final PreferenceData<Boolean> nextSentencePremiumTokenLimitReached;
    private final PreferenceData<Boolean> nextSentenceFreeTokenLimitReached;
    private final PreferenceData<Long> nextSentenceLiveTokensUsed;
    private final PreferenceData<Boolean> nextSentenceFeatureDisabled;

    /**
     * Entries are created and registered in field order, so register calls reach the model in the
     * order of the assignments below. A null appPrefs throws at the first helper call, before any
     * entry is registered.
     */
    public UserPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Stored keys mix prefixes such as user__, user_, daily__, last__ and free__, and some
        // have no prefix at all. Values are found by these exact strings, so renaming a key here
        // stops this entry from reading what was saved under the old one.
        this.email = AppPrefs.stringPref(appPrefs, "user__email", "");
        this.name = AppPrefs.stringPref(appPrefs, "user__name", "");
        this.tokensUsed = AppPrefs.longPref(appPrefs, "user__total_tokens_used", 0L);
        this.voiceSecondsUsed = AppPrefs.intPref(appPrefs, "user__voice_seconds_used", 0);
        this.voiceSecondsLimit = AppPrefs.intPref(appPrefs, "user__voice_seconds_limit", 0);
        this.voiceMeterUsedUpAt = AppPrefs.longPref(appPrefs, "user__voice_meter_used_up_at", 0L);
        this.voiceMeterSpentConfirmedAt = AppPrefs.longPref(appPrefs, "user__voice_meter_spent_confirmed_at", 0L);
        this.voiceLimitRefreshedAt = AppPrefs.longPref(appPrefs, "user__voice_limit_refreshed_at", 0L);
        this.dailyTokenUsed = AppPrefs.longPref(appPrefs, "daily__tokens_used", 0L);
        this.lastUsedDate = AppPrefs.longPref(appPrefs, "last__token_used_date", 0L);
        this.createdAt = AppPrefs.longPref(appPrefs, "user__created_at", 0L);
        this.country = AppPrefs.stringPref(appPrefs, "user__country", "");
        // Worked default: this entry reads 2000 until written, while every other long in this
        // group reads 0.
        this.freeAllowedTokens = AppPrefs.longPref(appPrefs, "free__allowed_tokens", 2000L);
        this.referrerLink = AppPrefs.stringPref(appPrefs, "user_referrer__link", "");
        // Boolean flags all start as false.
        this.isLowSubscription = AppPrefs.booleanPref(appPrefs, "user_low_subscription", false);
        this.isDailyLimit = AppPrefs.booleanPref(appPrefs, "user_daily_limit", false);
        this.latestSubscriptionType = AppPrefs.intPref(appPrefs, "latest_subscription_type", 0);
        this.subscribedBefore = AppPrefs.booleanPref(appPrefs, "subscribed_before", false);
        this.hasFreeTokensExhaustedEventFired = AppPrefs.booleanPref(appPrefs, "has_free_tokens_exhausted_event_fired", false);
        this.latestSubscriptionStatus = AppPrefs.stringPref(appPrefs, "latest_subscription_status", "");
        this.latestSubscriptionTypeEventTime = AppPrefs.longPref(appPrefs, "latest_subscription_type_event_time", 0L);
        this.paymentFixConfirmedAt = AppPrefs.longPref(appPrefs, "user_payment_fix_confirmed_at", 0L);
        this.totalImagesUsed = AppPrefs.longPref(appPrefs, "user__ai_images_used", 0L);
        this.totalImagesUsedInDay = AppPrefs.longPref(appPrefs, "user__ai_images_used_in_day", 0L);
        this.subscriptionSource = AppPrefs.stringPref(appPrefs, "user_subscription_source", "");
        this.subscriptionExpiry = AppPrefs.longPref(appPrefs, "user_subscription_expiry", 0L);
        this.deviceId = AppPrefs.stringPref(appPrefs, "user_device_id", "");
        this.lastSentAttributionKey = AppPrefs.stringPref(appPrefs, "user_last_sent_attribution_key", "");
        this.lastSentAttributionAt = AppPrefs.longPref(appPrefs, "user_last_sent_attribution_at", 0L);
        this.deviceLimitInfo = AppPrefs.stringPref(appPrefs, "user_device_limit_info", "");
        this.fcmToken = AppPrefs.stringPref(appPrefs, "user_fcm_token", "");
        this.fcmTokenUid = AppPrefs.stringPref(appPrefs, "user_fcm_token_uid", "");
        this.appVersionCode = AppPrefs.intPref(appPrefs, "user_app_version_code", 0);
        this.chromeLinkSentCount = AppPrefs.intPref(appPrefs, "user_chrome_link_sent_count", 0);
        this.desktopLinkSentCount = AppPrefs.intPref(appPrefs, "user_desktop_link_sent_count", 0);
        // Built and registered inline rather than through booleanPref, with the same effect: a
        // false default under is_seven_day_event_fired, registered before the next-sentence
        // entries.
        BooleanPreferenceData taskPref = new BooleanPreferenceData(appPrefs, "is_seven_day_event_fired", false);
        appPrefs.register(taskPref);
        this.isPrefChangesTracked = taskPref;
        this.nextSentenceFreeLimitBannerShown = AppPrefs.booleanPref(appPrefs, "next_sentence_free_limit_banner_shown", false);
        this.nextSentencePremiumLimitBannerShown = AppPrefs.booleanPref(appPrefs, "next_sentence_premium_limit_banner_shown", false);
        this.nextSentencePremiumTokenLimitReached = AppPrefs.booleanPref(appPrefs, "next_sentence_premium_token_limit_reached", false);
        this.nextSentenceFreeTokenLimitReached = AppPrefs.booleanPref(appPrefs, "next_sentence_free_token_limit_reached", false);
        // The only non-flag among the next-sentence entries, a long starting at 0.
        this.nextSentenceLiveTokensUsed = AppPrefs.longPref(appPrefs, "next_sentence_live_tokens_used", 0L);
        this.nextSentenceFeatureDisabled = AppPrefs.booleanPref(appPrefs, "next_sentence_feature_disabled", false);
    }

    public final PreferenceData<Boolean> getSubscribedBefore() {
        return this.subscribedBefore;
    }

    public final PreferenceData<Long> getSubscriptionExpiry() {
        return this.subscriptionExpiry;
    }

    public final PreferenceData<String> getSubscriptionSource() {
        return this.subscriptionSource;
    }

    /**
     * Overall total, separate from the entry returned by getDailyTokenUsed.
     */
    public final PreferenceData<Long> getTokensUsed() {
        return this.tokensUsed;
    }

    public final PreferenceData<Long> getTotalImagesUsed() {
        return this.totalImagesUsed;
    }

    public final PreferenceData<Long> getTotalImagesUsedInDay() {
        return this.totalImagesUsedInDay;
    }

    public final PreferenceData<Long> getVoiceLimitRefreshedAt() {
        return this.voiceLimitRefreshedAt;
    }

    public final PreferenceData<Long> getVoiceMeterSpentConfirmedAt() {
        return this.voiceMeterSpentConfirmedAt;
    }

    public final PreferenceData<Long> getVoiceMeterUsedUpAt() {
        return this.voiceMeterUsedUpAt;
    }

    public final PreferenceData<Integer> getVoiceSecondsLimit() {
        return this.voiceSecondsLimit;
    }

    public final PreferenceData<Integer> getVoiceSecondsUsed() {
        return this.voiceSecondsUsed;
    }

    public final PreferenceData<Boolean> getIsDailyLimit() {
        return this.isDailyLimit;
    }

    public final PreferenceData<Boolean> getIsLowSubscription() {
        return this.isLowSubscription;
    }

    /**
     * Returns the entry stored under is_seven_day_event_fired.
     */
    public final PreferenceData<Boolean> getIsPrefChangesTracked() {
        return this.isPrefChangesTracked;
    }

    public final PreferenceData<Integer> getAppVersionCode() {
        return this.appVersionCode;
    }

    public final PreferenceData<Integer> getChromeLinkSentCount() {
        return this.chromeLinkSentCount;
    }

    public final PreferenceData<String> getCountry() {
        return this.country;
    }

    public final PreferenceData<Long> getCreatedAt() {
        return this.createdAt;
    }

    public final PreferenceData<Long> getDailyTokenUsed() {
        return this.dailyTokenUsed;
    }

    public final PreferenceData<Integer> getDesktopLinkSentCount() {
        return this.desktopLinkSentCount;
    }

    public final PreferenceData<String> getDeviceId() {
        return this.deviceId;
    }

    public final PreferenceData<String> getDeviceLimitInfo() {
        return this.deviceLimitInfo;
    }

    public final PreferenceData<String> getEmail() {
        return this.email;
    }

    public final PreferenceData<String> getFcmToken() {
        return this.fcmToken;
    }

    public final PreferenceData<String> getFcmTokenUid() {
        return this.fcmTokenUid;
    }

    /**
     * Reads 2000 until a value is written.
     */
    public final PreferenceData<Long> getFreeAllowedTokens() {
        return this.freeAllowedTokens;
    }

    public final PreferenceData<Boolean> getHasFreeTokensExhaustedEventFired() {
        return this.hasFreeTokensExhaustedEventFired;
    }

    public final PreferenceData<Long> getLastSentAttributionAt() {
        return this.lastSentAttributionAt;
    }

    public final PreferenceData<String> getLastSentAttributionKey() {
        return this.lastSentAttributionKey;
    }

    public final PreferenceData<Long> getLastUsedDate() {
        return this.lastUsedDate;
    }

    public final PreferenceData<Integer> getLatestSubscriptionType() {
        return this.latestSubscriptionType;
    }

    public final PreferenceData<Long> getLatestSubscriptionTypeEventTime() {
        return this.latestSubscriptionTypeEventTime;
    }

    public final PreferenceData<String> getName() {
        return this.name;
    }

    public final PreferenceData<Boolean> getNextSentenceFeatureDisabled() {
        return this.nextSentenceFeatureDisabled;
    }

    public final PreferenceData<Boolean> getNextSentenceFreeLimitBannerShown() {
        return this.nextSentenceFreeLimitBannerShown;
    }

    /**
     * The free and premium limit-reached flags are separate entries, so setting one does not clear
     * the other.
     */
    public final PreferenceData<Boolean> getNextSentenceFreeTokenLimitReached() {
        return this.nextSentenceFreeTokenLimitReached;
    }

    public final PreferenceData<Long> getNextSentenceLiveTokensUsed() {
        return this.nextSentenceLiveTokensUsed;
    }

    public final PreferenceData<Boolean> getNextSentencePremiumLimitBannerShown() {
        return this.nextSentencePremiumLimitBannerShown;
    }

    public final PreferenceData<Boolean> getNextSentencePremiumTokenLimitReached() {
        return this.nextSentencePremiumTokenLimitReached;
    }

    public final PreferenceData<Long> getPaymentFixConfirmedAt() {
        return this.paymentFixConfirmedAt;
    }

    public final PreferenceData<String> getReferrerLink() {
        return this.referrerLink;
    }

    /**
     * Status text kept apart from the int type returned by getLatestSubscriptionType.
     */
    public final PreferenceData<String> getLatestSubscriptionStatus() {
        return this.latestSubscriptionStatus;
    }
}
