package app.navigation;

import datastore.Pref;
import helpers.PrefFactory;

/**
 * Preferences for the device
 */
public final class DevicePreferences {
    final AppPrefs appPrefs;

    /**
     * Creates every device preference once. The getters return these shared instances.
     */
    public DevicePreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        fcmToken = AppPrefs.stringPref(appPrefs, "device_token__fcm", "");
        // All three long preferences default to 0L, which is earlier than any positive timestamp.
        // A stored 0 and a never-written value read the same.
        fcmTokenSyncNextAttemptAt = AppPrefs.longPref(appPrefs, "device_fcm_token_sync_next_attempt_at", 0L);
        countryFromCurrency = AppPrefs.stringPref(appPrefs, "device_country_from_currency", "");
        countryLastSent = AppPrefs.stringPref(appPrefs, "device_country_last_sent", "");
        countryFromIp = AppPrefs.stringPref(appPrefs, "device_country_from_ip", "");
        referrerData = AppPrefs.stringPref(appPrefs, "device_referrer_data", "");
        lastTrackedReferrerDataUserID = AppPrefs.stringPref(appPrefs,
                "device_last_tracked_referrer_data_user_id", "");
        // Defaults to false, so the install referrer counts as supported until this is set.
        installReferrerUnsupported = PrefFactory.booleanPref(appPrefs, "device_install_referrer_unsupported", false);
        permissionAskedForNotification =
                PrefFactory.booleanPref(appPrefs, "device_permission_asked_for_notification", false);
        // Uses its own key, separate from the general notification flag, so each is read and
        // written independently.
        permissionAskedForNotificationOnPlanScreen =
                PrefFactory.booleanPref(appPrefs, "device_permission_asked_for_notification_plan_screen", false);
        notificationPermissionAskedAt = AppPrefs.longPref(appPrefs,
                "device_notification_permission_asked_at", 0L);
        // These keys lack the "device_" prefix, and two are camelCase. The string, not the field
        // name, is the key, so renaming a field must leave it as written.
        analyticsExperiments = AppPrefs.stringPref(appPrefs, "analytics_experiments", "");
        serverTrackedEvents = AppPrefs.stringPref(appPrefs, "serverTrackedEvents", "");
        pendingEventsQueue = AppPrefs.stringPref(appPrefs, "pendingEventsQueue", "");
        isMaturedVersion = PrefFactory.booleanPref(appPrefs, "is_matured_version", false);
        finishedTutorialTime = AppPrefs.longPref(appPrefs, "finished_tutorial_time", 0L);
    }

    private final Pref fcmToken;

    public final Pref getFcmToken() {
        return this.fcmToken;
    }

    private final Pref fcmTokenSyncNextAttemptAt;

    public final Pref getFcmTokenSyncNextAttemptAt() {
        return this.fcmTokenSyncNextAttemptAt;
    }

    //region Country data
    private final Pref countryFromCurrency;

    public final Pref getCountryFromCurrency() {
        return this.countryFromCurrency;
    }

    private final Pref countryLastSent;

    public final Pref getCountryLastSent() {
        return this.countryLastSent;
    }

    private final Pref countryFromIp;

    public final Pref getCountryFromIp() {
        return this.countryFromIp;
    }
    //endregion

    //region referrer data
    private final Pref referrerData;

    public final Pref getReferrerData() {
        return this.referrerData;
    }

    private final Pref lastTrackedReferrerDataUserID;

    public final Pref getLastTrackedReferrerDataUserID() {
        return this.lastTrackedReferrerDataUserID;
    }

    private final Pref installReferrerUnsupported;

    public final Pref getInstallReferrerUnsupported() {
        return this.installReferrerUnsupported;
    }
    //endregion

    //region Notifications permission data
    private final Pref permissionAskedForNotification;

    public final Pref getPermissionAskedForNotification() {
        return this.permissionAskedForNotification;
    }

    private final Pref permissionAskedForNotificationOnPlanScreen;

    public final Pref getPermissionAskedForNotificationOnPlanScreen() {
        return this.permissionAskedForNotificationOnPlanScreen;
    }

    private final Pref notificationPermissionAskedAt;

    public final Pref getNotificationPermissionAskedAt() {
        return this.notificationPermissionAskedAt;
    }
    //endregion

    private final Pref analyticsExperiments;

    public final Pref getAnalyticsExperiments() {
        return this.analyticsExperiments;
    }

    private final Pref serverTrackedEvents;

    public final Pref getServerTrackedEvents() {
        return this.serverTrackedEvents;
    }

    private final Pref pendingEventsQueue;

    public final Pref getPendingEventsQueue() {
        return this.pendingEventsQueue;
    }

    private final Pref isMaturedVersion;

    public final Pref getIsMaturedVersion() {
        return this.isMaturedVersion;
    }

    /**
     * Timestamp at which the tutorial was finished
     */
    private final Pref finishedTutorialTime;

    public final Pref getFinishedTutorialTime() {
        return this.finishedTutorialTime;
    }
}
