/*
 * Sends a user_preferences_changed analytics event with the sanitized settings map once the user
 * record is at least a week old. It waits up to 10 s for the two user prefs to load, then reads
 * the stored settings map. After tracking, it sets the tracked flag so later runs skip.
 */
package app.backup

import app.analytics2.AnalyticsFacade
import app.analytics2.RemoteConfigSanitizer
import app.navigation.DatastoreLoadGuard3
import com.syrono.ai.keyboard.App

class PrefsRetentionCheck(private val app: App) {
    suspend operator fun invoke() {
        // If waiting throws, getOrElse returns from invoke; a false result skips the body below.
        val ready = runCatching {
            DatastoreLoadGuard3.awaitPrefs(
                "prefs_changes_tracked",
                arrayOf(
                    app.prefs.getUser().getIsPrefChangesTracked(),
                    app.prefs.getUser().getCreatedAt()
                ),
                10000L
            )
        }.getOrElse { return }
        // Any failure while reading, sanitizing or tracking is swallowed here.
        runCatching {
            if (!ready) return@runCatching
            val map = App.Companion.loadSettingsMap(app)
            // Missing entries count as created-at 0 and not tracked, and a zero created-at also
            // skips.
            val interact = map[app.prefs.getUser().getCreatedAt().key]?.toLong() ?: 0L
            val alreadyTracked = map[app.prefs.getUser().getIsPrefChangesTracked().key]?.toBoolean() ?: false
            val currentTimestamp = System.currentTimeMillis() / 1000
            // 604800 seconds is one week.
            if (alreadyTracked || interact == 0L || currentTimestamp - interact < 604800) {
                return@runCatching
            }
            val props = RemoteConfigSanitizer.sanitizeConfig(map)
            AnalyticsFacade.trackEvent("user_preferences_changed", props)
            app.prefs.getUser().getIsPrefChangesTracked().set(true, true)
        }
    }
}
