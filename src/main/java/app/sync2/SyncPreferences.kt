/*
 * Wraps one private SharedPreferences file that holds cloud sync state: setup and settings-choice
 * flags, per-item switches, sync timestamps, last-error details, auto-sync mode and settings
 * version markers. Each getter reads straight from the preferences with a fixed default. Each
 * setter or mark function writes a single key through the androidx edit extension, which applies
 * asynchronously unless commit is requested. clearAll wipes the whole file at once.
 */
package app.sync2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SyncPreferences(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val isSetUp: Boolean
        get() = prefs.getBoolean(KEY_SET_UP, false)

    fun markSetUp() {
        prefs.edit { putBoolean(KEY_SET_UP, true) }
    }

    /**
     * An item with no stored value falls back to its own defaultEnabled, so a fresh install
     * reports the declared defaults.
     */
    fun isItemEnabled(item: OnboardingStep): Boolean =
        prefs.getBoolean(item.key, item.defaultEnabled)

    fun setItemEnabled(item: OnboardingStep, enabled: Boolean) {
        prefs.edit { putBoolean(item.key, enabled) }
    }

    /**
     * Keeps the declaration order of OnboardingStep.entries and returns an empty list when every
     * item is off.
     */
    fun getEnabledItems(): List<OnboardingStep> =
        OnboardingStep.entries.filter { isItemEnabled(it) }

    /**
     * Reads 0 until a value has been stored, and the same holds after clearAll.
     */
    var lastSyncedAt: Long
        get() = prefs.getLong(KEY_LAST_SYNCED_AT, 0L)
        set(v) {
            prefs.edit { putLong(KEY_LAST_SYNCED_AT, v) }
        }

    /**
     * A missing value and a stored name that no longer matches any AutoSyncMode constant both
     * yield WEEKLY, because runCatching swallows the exception from valueOf.
     */
    var autoSyncInterval: AutoSyncMode
        get() = runCatching {
            AutoSyncMode.valueOf(
                prefs.getString(KEY_AUTO_SYNC_INTERVAL, null)
                    ?: AutoSyncMode.WEEKLY.name
            )
        }.getOrDefault(AutoSyncMode.WEEKLY)
        set(v) {
            prefs.edit { putString(KEY_AUTO_SYNC_INTERVAL, v.name) }
        }

    /**
     * Assigning null passes null to putString, which removes the key, so the getter returns null
     * again.
     */
    var lastError: String?
        get() = prefs.getString(KEY_LAST_ERROR, null)
        set(v) {
            prefs.edit { putString(KEY_LAST_ERROR, v) }
        }

    // Time of the most recent sync attempt, successful or not.
    var lastAttemptAt: Long
        get() = prefs.getLong(KEY_LAST_ATTEMPT_AT, 0L)
        set(v) {
            prefs.edit { putLong(KEY_LAST_ATTEMPT_AT, v) }
        }

    // Whether the last error was caused by a full Google Drive.
    var lastErrorDriveFull: Boolean
        get() = prefs.getBoolean(KEY_LAST_ERROR_DRIVE_FULL, false)
        set(v) {
            prefs.edit { putBoolean(KEY_LAST_ERROR_DRIVE_FULL, v) }
        }

    // One-shot guard for the legacy-backup migration.
    val legacyBackupMigrated: Boolean
        get() = prefs.getBoolean(KEY_LEGACY_BACKUP_MIGRATED, false)

    fun markLegacyBackupMigrated() {
        prefs.edit { putBoolean(KEY_LEGACY_BACKUP_MIGRATED, true) }
    }

    // Pending sign-out, persisted so it survives an app restart.
    var signOutPending: Boolean
        get() = prefs.getBoolean(KEY_SIGN_OUT_PENDING, false)
        set(v) {
            prefs.edit { putBoolean(KEY_SIGN_OUT_PENDING, v) }
        }

    val settingsChoiceMade: Boolean
        get() = prefs.getBoolean(KEY_SETTINGS_CHOICE_MADE, false)

    fun markSettingsChoiceMade() {
        prefs.edit { putBoolean(KEY_SETTINGS_CHOICE_MADE, true) }
    }

    var settingsVersionCache: String?
        get() = prefs.getString(KEY_SETTINGS_VERSION_CACHE, null)
        set(v) {
            prefs.edit { putString(KEY_SETTINGS_VERSION_CACHE, v) }
        }

    var settingsSyncedAt: Long
        get() = prefs.getLong(KEY_SETTINGS_SYNCED_AT, 0L)
        set(v) {
            prefs.edit { putLong(KEY_SETTINGS_SYNCED_AT, v) }
        }

    var settingsSyncedSha: String?
        get() = prefs.getString(KEY_SETTINGS_SYNCED_SHA, null)
        set(v) {
            prefs.edit { putString(KEY_SETTINGS_SYNCED_SHA, v) }
        }

    /**
     * This also resets the one-shot flags and every item switch, so items read their
     * defaultEnabled again afterwards.
     */
    fun clearAll() {
        prefs.edit { clear() }
    }

    companion object {
        /**
         * Renaming the file or any key below leaves previously stored values unreachable, and the
         * getters then return their defaults.
         */
        private const val PREFS_NAME = "syrono_cloud_sync"
        private const val KEY_SET_UP = "set_up"
        private const val KEY_AUTO_SYNC_INTERVAL = "auto_sync_interval"
        private const val KEY_LAST_SYNCED_AT = "last_synced_at"
        private const val KEY_LAST_ERROR = "last_error"
        private const val KEY_LAST_ATTEMPT_AT = "last_attempt_at"
        private const val KEY_LAST_ERROR_DRIVE_FULL = "last_error_drive_full"
        private const val KEY_LEGACY_BACKUP_MIGRATED = "legacy_backup_migrated"
        private const val KEY_SIGN_OUT_PENDING = "sign_out_pending"
        private const val KEY_SETTINGS_CHOICE_MADE = "settings_choice_made"
        private const val KEY_SETTINGS_VERSION_CACHE = "settings_version_cache"
        private const val KEY_SETTINGS_SYNCED_AT = "settings_synced_at"
        private const val KEY_SETTINGS_SYNCED_SHA = "settings_synced_sha"
    }
}
