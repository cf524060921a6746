package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import utils.HashUtils;

/**
 * Typed handles for the per-user values kept in AppPrefs. Each field is a Pref bound to a fixed
 * storage key. The key string decides which stored value is read, not the field name, so changing
 * a key leaves the old value behind under its old name.
 */
public final class UserPrefs {
    final AppPrefs appPrefs;
    private final Pref email;
    private final Pref name;
    private final Pref tokensUsed;
    private final Pref voiceSecondsUsed;
    private final Pref voiceSecondsLimit;
    private final Pref voiceMeterUsedUpAt;
    private final Pref voiceMeterSpentConfirmedAt;
    private final Pref voiceLimitRefreshedAt;
    private final Pref dailyTokenUsed;
    private final Pref lastUsedDate;
    private final Pref createdAt;
    private final Pref country;
    private final Pref freeAllowedTokens;
    private final Pref referrerLink;
    private final Pref isLowSubscription;
    private final Pref isDailyLimit;
    private final Pref latestSubscriptionType;
    private final Pref subscribedBefore;
    private final Pref hasFreeTokensExhaustedEventFired;
    private final Pref latestSubscriptionStatus;
    private final Pref latestSubscriptionTypeEventTime;
    private final Pref paymentFixConfirmedAt;
    private final Pref totalImagesUsed;
    private final Pref totalImagesUsedInDay;
    private final Pref subscriptionSource;
    private final Pref subscriptionExpiry;
    private final Pref deviceId;
    private final Pref lastSentAttributionKey;
    private final Pref lastSentAttributionAt;
    private final Pref deviceLimitInfo;
    private final Pref fcmToken;
    private final Pref fcmTokenUid;
    private final Pref appVersionCode;
    private final Pref chromeLinkSentCount;
    private final Pref desktopLinkSentCount;
    private final Pref isPrefChangesTracked;
    private final Pref nextSentenceFreeLimitBannerShown;
    private final Pref nextSentencePremiumLimitBannerShown;
    private final Pref nextSentencePremiumTokenLimitReached;
    private final Pref nextSentenceFreeTokenLimitReached;
    private final Pref nextSentenceLiveTokensUsed;
    private final Pref nextSentenceFeatureDisabled;

    /**
     * This runs inside the AppPrefs constructor, while that AppPrefs is still being built. Groups
     * created after user, such as device, are still null here, so read nothing from other groups
     * in this constructor. Each pref is registered on appPrefs as it is created, in the order
     * written below.
     */
    public UserPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // The keys mix double and single underscores, as in user__email and user_device_id. Each
        // key must stay exactly as written to keep finding the values already stored under it.
        this.email = AppPrefs.stringPref(appPrefs, "user__email", "");
        this.name = AppPrefs.stringPref(appPrefs, "user__name", "");
        // Counters and timestamps read 0 until something is stored. Token counts are longs, while
        // the voice second counts are ints.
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
        // This is the one non-zero numeric default: until a value is stored, getFreeAllowedTokens
        // reads 2000.
        this.freeAllowedTokens = AppPrefs.longPref(appPrefs, "free__allowed_tokens", 2000L);
        this.referrerLink = AppPrefs.stringPref(appPrefs, "user_referrer__link", "");
        // Boolean flags here go through HashUtils.booleanPref instead of an AppPrefs helper, and
        // all of them start as false.
        this.isLowSubscription = HashUtils.booleanPref(appPrefs, "user_low_subscription", false);
        this.isDailyLimit = HashUtils.booleanPref(appPrefs, "user_daily_limit", false);
        this.latestSubscriptionType = AppPrefs.intPref(appPrefs, "latest_subscription_type", 0);
        this.subscribedBefore = HashUtils.booleanPref(appPrefs, "subscribed_before", false);
        this.hasFreeTokensExhaustedEventFired = HashUtils.booleanPref(appPrefs, "has_free_tokens_exhausted_event_fired", false);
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
        // This flag is built and registered directly rather than through a helper. The field is
        // isPrefChangesTracked, but the stored key is is_seven_day_event_fired, so
        // getIsPrefChangesTracked reads and writes that key.
        BooleanPref taskPref = new BooleanPref(appPrefs, "is_seven_day_event_fired", false);
        appPrefs.register(taskPref);
        this.isPrefChangesTracked = taskPref;
        this.nextSentenceFreeLimitBannerShown = HashUtils.booleanPref(appPrefs, "next_sentence_free_limit_banner_shown", false);
        this.nextSentencePremiumLimitBannerShown = HashUtils.booleanPref(appPrefs, "next_sentence_premium_limit_banner_shown", false);
        this.nextSentencePremiumTokenLimitReached = HashUtils.booleanPref(appPrefs, "next_sentence_premium_token_limit_reached", false);
        this.nextSentenceFreeTokenLimitReached = HashUtils.booleanPref(appPrefs, "next_sentence_free_token_limit_reached", false);
        // Unlike the next_sentence flags around it, this is a long counter starting at 0.
        this.nextSentenceLiveTokensUsed = AppPrefs.longPref(appPrefs, "next_sentence_live_tokens_used", 0L);
        this.nextSentenceFeatureDisabled = HashUtils.booleanPref(appPrefs, "next_sentence_feature_disabled", false);
    }

    /**
     * Getters return the Pref itself, not its current value. Callers read and write through the
     * returned object, and every caller shares the same instance.
     */
    public final Pref getSubscribedBefore() {
        return this.subscribedBefore;
    }

    public final Pref getSubscriptionExpiry() {
        return this.subscriptionExpiry;
    }

    public final Pref getSubscriptionSource() {
        return this.subscriptionSource;
    }

    public final Pref getTokensUsed() {
        return this.tokensUsed;
    }

    public final Pref getTotalImagesUsed() {
        return this.totalImagesUsed;
    }

    public final Pref getTotalImagesUsedInDay() {
        return this.totalImagesUsedInDay;
    }

    public final Pref getVoiceLimitRefreshedAt() {
        return this.voiceLimitRefreshedAt;
    }

    public final Pref getVoiceMeterSpentConfirmedAt() {
        return this.voiceMeterSpentConfirmedAt;
    }

    public final Pref getVoiceMeterUsedUpAt() {
        return this.voiceMeterUsedUpAt;
    }

    public final Pref getVoiceSecondsLimit() {
        return this.voiceSecondsLimit;
    }

    public final Pref getVoiceSecondsUsed() {
        return this.voiceSecondsUsed;
    }

    public final Pref getIsDailyLimit() {
        return this.isDailyLimit;
    }

    public final Pref getIsLowSubscription() {
        return this.isLowSubscription;
    }

    public final Pref getIsPrefChangesTracked() {
        return this.isPrefChangesTracked;
    }

    public final Pref getAppVersionCode() {
        return this.appVersionCode;
    }

    public final Pref getChromeLinkSentCount() {
        return this.chromeLinkSentCount;
    }

    public final Pref getCountry() {
        return this.country;
    }

    public final Pref getCreatedAt() {
        return this.createdAt;
    }

    public final Pref getDailyTokenUsed() {
        return this.dailyTokenUsed;
    }

    public final Pref getDesktopLinkSentCount() {
        return this.desktopLinkSentCount;
    }

    public final Pref getDeviceId() {
        return this.deviceId;
    }

    public final Pref getDeviceLimitInfo() {
        return this.deviceLimitInfo;
    }

    public final Pref getEmail() {
        return this.email;
    }

    public final Pref getFcmToken() {
        return this.fcmToken;
    }

    public final Pref getFcmTokenUid() {
        return this.fcmTokenUid;
    }

    public final Pref getFreeAllowedTokens() {
        return this.freeAllowedTokens;
    }

    public final Pref getHasFreeTokensExhaustedEventFired() {
        return this.hasFreeTokensExhaustedEventFired;
    }

    public final Pref getLastSentAttributionAt() {
        return this.lastSentAttributionAt;
    }

    public final Pref getLastSentAttributionKey() {
        return this.lastSentAttributionKey;
    }

    public final Pref getLastUsedDate() {
        return this.lastUsedDate;
    }

    public final Pref getLatestSubscriptionType() {
        return this.latestSubscriptionType;
    }

    public final Pref getLatestSubscriptionTypeEventTime() {
        return this.latestSubscriptionTypeEventTime;
    }

    public final Pref getName() {
        return this.name;
    }

    public final Pref getNextSentenceFeatureDisabled() {
        return this.nextSentenceFeatureDisabled;
    }

    public final Pref getNextSentenceFreeLimitBannerShown() {
        return this.nextSentenceFreeLimitBannerShown;
    }

    public final Pref getNextSentenceFreeTokenLimitReached() {
        return this.nextSentenceFreeTokenLimitReached;
    }

    public final Pref getNextSentenceLiveTokensUsed() {
        return this.nextSentenceLiveTokensUsed;
    }

    public final Pref getNextSentencePremiumLimitBannerShown() {
        return this.nextSentencePremiumLimitBannerShown;
    }

    public final Pref getNextSentencePremiumTokenLimitReached() {
        return this.nextSentencePremiumTokenLimitReached;
    }

    public final Pref getPaymentFixConfirmedAt() {
        return this.paymentFixConfirmedAt;
    }
}
