package app.navigation;

import prefs.Pref;
import util.HashUtils;

/**
 * Internal bookkeeping preferences. The key strings are the persisted names.
 */
public final class InternalPrefs {
    final AppPrefs appPrefs;
    private final Pref versionOnInstall;
    private final Pref versionCodeOnInstall;
    private final Pref versionLastUse;
    private final Pref versionLastChangelog;
    private final Pref referredUserId;
    private final Pref voicePermissionRefusals;
    private final Pref voiceFreeLimitReachedAt;
    private final Pref voiceLanguageHintCount;
    private final Pref voiceLanguageHintDone;

    /**
     * Each preference's type must match how it is read. Refusals is an int, while the hint count
     * and the limit time are longs.
     */
    public InternalPrefs(final AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // The three version strings default to "0.0.0", so a value that was never written reads as
        // that version.
        this.versionOnInstall = AppPrefs.stringPref(appPrefs, "internal__version_on_install", "0.0.0");
        // Defaults to 0 until a version code is stored.
        this.versionCodeOnInstall = AppPrefs.intPref(appPrefs, "internal__version_code_on_install", 0);
        this.versionLastUse = AppPrefs.stringPref(appPrefs, "internal__version_last_use", "0.0.0");
        this.versionLastChangelog = AppPrefs.stringPref(appPrefs, "internal__version_last_changelog", "0.0.0");
        this.referredUserId = AppPrefs.stringPref(appPrefs, "internal__referred_user", "");
        // Refusal counter that starts at 0.
        this.voicePermissionRefusals = AppPrefs.intPref(appPrefs, "internal__voice_permission_refusals", 0);
        // 0L means no value has been stored.
        this.voiceFreeLimitReachedAt = AppPrefs.longPref(appPrefs, "internal__voice_free_limit_reached_at", 0L);
        this.voiceLanguageHintCount = AppPrefs.longPref(appPrefs, "internal__voice_language_hint_count", 0L);
        // Starts false until set.
        this.voiceLanguageHintDone = HashUtils.booleanPref(appPrefs, "internal__voice_language_hint_done", false);
    }

    public final Pref getReferredUserId() {
        return this.referredUserId;
    }

    public final Pref getVersionCodeOnInstall() {
        return this.versionCodeOnInstall;
    }

    public final Pref getVersionLastChangelog() {
        return this.versionLastChangelog;
    }

    public final Pref getVersionLastUse() {
        return this.versionLastUse;
    }

    public final Pref getVersionOnInstall() {
        return this.versionOnInstall;
    }

    public final Pref getVoiceFreeLimitReachedAt() {
        return this.voiceFreeLimitReachedAt;
    }

    public final Pref getVoiceLanguageHintCount() {
        return this.voiceLanguageHintCount;
    }

    public final Pref getVoiceLanguageHintDone() {
        return this.voiceLanguageHintDone;
    }

    public final Pref getVoicePermissionRefusals() {
        return this.voicePermissionRefusals;
    }
}
