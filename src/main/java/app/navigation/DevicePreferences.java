/*
 * Keeps device-level records as preferences: the constructor creates each entry from appPrefs with
 * a fixed key and a default, and the getters return those objects for callers to read and update.
 * String entries start empty, flags start false, and the three Long entries start at 0L. Most keys
 * carry a "device_" prefix, but the analytics, event, version and tutorial keys do not, and two of
 * those are camelCase.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


/**
 * Preferences for the device
 */
public final class DevicePreferences {
    final AppPrefs appPrefs;

    public DevicePreferences(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // The key is "device_token__fcm", ordered differently from the field name and from the
        // next key, "device_fcm_token_sync_next_attempt_at".
        fcmToken = AppPrefs.stringPref(appPrefs, "device_token__fcm", "");
        // A Long starting at 0L; its unit is not set here, so use the same unit wherever it is
        // written and compared.
        fcmTokenSyncNextAttemptAt = AppPrefs.longPref(appPrefs, "device_fcm_token_sync_next_attempt_at", 0L);
        // The three country entries are separate strings; this class does not derive one from
        // another or compare them.
        countryFromCurrency = AppPrefs.stringPref(appPrefs, "device_country_from_currency", "");
        countryLastSent = AppPrefs.stringPref(appPrefs, "device_country_last_sent", "");
        countryFromIp = AppPrefs.stringPref(appPrefs, "device_country_from_ip", "");
        // The referrer string and the installReferrerUnsupported flag are stored independently;
        // setting one leaves the other untouched here.
        referrerData = AppPrefs.stringPref(appPrefs, "device_referrer_data", "");
        // The key ends in "user_id" while the field ends in "UserID"; the key is what selects the
        // stored entry.
        lastTrackedReferrerDataUserID = AppPrefs.stringPref(appPrefs,
                "device_last_tracked_referrer_data_user_id", "");
        installReferrerUnsupported = AppPrefs.booleanPref(appPrefs, "device_install_referrer_unsupported", false);
        permissionAskedForNotification =
                AppPrefs.booleanPref(appPrefs, "device_permission_asked_for_notification", false);
        // Kept apart from permissionAskedForNotification, so the plan screen has its own asked
        // flag; neither flag is updated by this class.
        permissionAskedForNotificationOnPlanScreen =
                AppPrefs.booleanPref(appPrefs, "device_permission_asked_for_notification_plan_screen", false);
        // Another Long starting at 0L, stored separately from the two asked flags; nothing here
        // keeps it consistent with them.
        notificationPermissionAskedAt = AppPrefs.longPref(appPrefs,
                "device_notification_permission_asked_at", 0L);
        // From here the keys drop the "device_" prefix, except for the organic flag at the end.
        analyticsExperiments = AppPrefs.stringPref(appPrefs, "analytics_experiments", "");
        // These two keys are camelCase and identical to their field names; renaming the field does
        // not rename the key, which must stay as written.
        serverTrackedEvents = AppPrefs.stringPref(appPrefs, "serverTrackedEvents", "");
        pendingEventsQueue = AppPrefs.stringPref(appPrefs, "pendingEventsQueue", "");
        isMaturedVersion = AppPrefs.booleanPref(appPrefs, "is_matured_version", false);
        finishedTutorialTime = AppPrefs.longPref(appPrefs, "finished_tutorial_time", 0L);
        // Whether this is the first install on the device (read by InstallInfo for the install source).
        organicFlag = AppPrefs.booleanPref(appPrefs, "device_organic_flag", false);
    }

    private final PreferenceData<String> fcmToken;

    public final PreferenceData<String> getFcmToken() {
        return this.fcmToken;
    }

    private final PreferenceData<Long> fcmTokenSyncNextAttemptAt;

    public final PreferenceData<Long> getFcmTokenSyncNextAttemptAt() {
        return this.fcmTokenSyncNextAttemptAt;
    }

    //region Country data
    private final PreferenceData<String> countryFromCurrency;

    public final PreferenceData<String> getCountryFromCurrency() {
        return this.countryFromCurrency;
    }

    private final PreferenceData<String> countryLastSent;

    public final PreferenceData<String> getCountryLastSent() {
        return this.countryLastSent;
    }

    private final PreferenceData<String> countryFromIp;

    public final PreferenceData<String> getCountryFromIp() {
        return this.countryFromIp;
    }
    //endregion

    //region referrer data
    private final PreferenceData<String> referrerData;

    public final PreferenceData<String> getReferrerData() {
        return this.referrerData;
    }

    private final PreferenceData<String> lastTrackedReferrerDataUserID;

    public final PreferenceData<String> getLastTrackedReferrerDataUserID() {
        return this.lastTrackedReferrerDataUserID;
    }

    private final PreferenceData<Boolean> installReferrerUnsupported;

    public final PreferenceData<Boolean> getInstallReferrerUnsupported() {
        return this.installReferrerUnsupported;
    }
    //endregion

    //region Notifications permission data
    private final PreferenceData<Boolean> permissionAskedForNotification;

    public final PreferenceData<Boolean> getPermissionAskedForNotification() {
        return this.permissionAskedForNotification;
    }

    private final PreferenceData<Boolean> permissionAskedForNotificationOnPlanScreen;

    public final PreferenceData<Boolean> getPermissionAskedForNotificationOnPlanScreen() {
        return this.permissionAskedForNotificationOnPlanScreen;
    }

    private final PreferenceData<Long> notificationPermissionAskedAt;

    public final PreferenceData<Long> getNotificationPermissionAskedAt() {
        return this.notificationPermissionAskedAt;
    }
    //endregion

    private final PreferenceData<String> analyticsExperiments;

    public final PreferenceData<String> getAnalyticsExperiments() {
        return this.analyticsExperiments;
    }

    private final PreferenceData<String> serverTrackedEvents;

    public final PreferenceData<String> getServerTrackedEvents() {
        return this.serverTrackedEvents;
    }

    private final PreferenceData<String> pendingEventsQueue;

    public final PreferenceData<String> getPendingEventsQueue() {
        return this.pendingEventsQueue;
    }

    private final PreferenceData<Boolean> isMaturedVersion;

    public final PreferenceData<Boolean> getIsMaturedVersion() {
        return this.isMaturedVersion;
    }

    /**
     * Timestamp at which the tutorial was finished
     */
    private final PreferenceData<Long> finishedTutorialTime;

    public final PreferenceData<Long> getFinishedTutorialTime() {
        return this.finishedTutorialTime;
    }

    private final PreferenceData<Boolean> organicFlag;

    public final PreferenceData<Boolean> getOrganicFlag() {
        return this.organicFlag;
    }
}
