/*
 * Holds internal bookkeeping preferences: install, last-use and last-changelog version strings,
 * the install version code, a referred user id, and voice-related counters, a timestamp-like long
 * and a flag. Each is created once in the constructor from AppPrefs with a fixed key and default,
 * and its getter returns that same object.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class InternalPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<String> versionOnInstall;
    private final PreferenceData<Integer> versionCodeOnInstall;
    private final PreferenceData<String> versionLastUse;
    private final PreferenceData<String> versionLastChangelog;
    private final PreferenceData<String> referredUserId;
    private final PreferenceData<Integer> voicePermissionRefusals;
    private final PreferenceData<Long> voiceFreeLimitReachedAt;
    private final PreferenceData<Long> voiceLanguageHintCount;
    private final PreferenceData<Boolean> voiceLanguageHintDone;

    public InternalPrefs(final AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // All three version strings share the default 0.0.0 rather than an empty string.
        this.versionOnInstall = AppPrefs.stringPref(appPrefs, "internal__version_on_install", "0.0.0");
        // Version code stays 0 until a value is stored.
        this.versionCodeOnInstall = AppPrefs.intPref(appPrefs, "internal__version_code_on_install", 0);
        this.versionLastUse = AppPrefs.stringPref(appPrefs, "internal__version_last_use", "0.0.0");
        this.versionLastChangelog = AppPrefs.stringPref(appPrefs, "internal__version_last_changelog", "0.0.0");
        // The referred user id defaults to an empty string.
        this.referredUserId = AppPrefs.stringPref(appPrefs, "internal__referred_user", "");
        // Refusals are counted as an int starting at 0.
        this.voicePermissionRefusals = AppPrefs.intPref(appPrefs, "internal__voice_permission_refusals", 0);
        // A long preference that reads 0L until set.
        this.voiceFreeLimitReachedAt = AppPrefs.longPref(appPrefs, "internal__voice_free_limit_reached_at", 0L);
        // The hint count is a long, not an int, and starts at 0.
        this.voiceLanguageHintCount = AppPrefs.longPref(appPrefs, "internal__voice_language_hint_count", 0L);
        // Stays false until set.
        this.voiceLanguageHintDone = AppPrefs.booleanPref(appPrefs, "internal__voice_language_hint_done", false);
    }

    public final PreferenceData<String> getReferredUserId() {
        return this.referredUserId;
    }

    public final PreferenceData<Integer> getVersionCodeOnInstall() {
        return this.versionCodeOnInstall;
    }

    public final PreferenceData<String> getVersionLastChangelog() {
        return this.versionLastChangelog;
    }

    public final PreferenceData<String> getVersionLastUse() {
        return this.versionLastUse;
    }

    public final PreferenceData<String> getVersionOnInstall() {
        return this.versionOnInstall;
    }

    public final PreferenceData<Long> getVoiceFreeLimitReachedAt() {
        return this.voiceFreeLimitReachedAt;
    }

    public final PreferenceData<Long> getVoiceLanguageHintCount() {
        return this.voiceLanguageHintCount;
    }

    public final PreferenceData<Boolean> getVoiceLanguageHintDone() {
        return this.voiceLanguageHintDone;
    }

    public final PreferenceData<Integer> getVoicePermissionRefusals() {
        return this.voicePermissionRefusals;
    }
}
