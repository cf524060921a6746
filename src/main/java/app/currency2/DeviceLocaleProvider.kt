/*
 * Works out which language the settings should use and caches the answer briefly. The stored
 * settings-language preference wins unless it is empty, unreadable or "auto". In that case it
 * tries the app's own locale on API 33+, then the system's first locale, then
 * LanguageTag.default().
 */
package app.currency2

import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.app.florisPreferenceModel

object DeviceLocaleProvider {

    @Volatile private var cached: LanguageTag? = null
    @Volatile private var cachedAt: Long = 0L

    @JvmStatic
    fun currentLocale(context: Context?): LanguageTag {
        val now = SystemClock.elapsedRealtime()
        val existing = cached
        // Within 2,000 ms of the last lookup the cached tag is returned and the context is not
        // consulted. For example, cachedAt 10,000 and now 11,500 returns the cache.
        if (existing != null && now - cachedAt < 2_000L) return existing

        val prefs by florisPreferenceModel()
        // A failed read becomes null, so it takes the same path as "auto".
        val resolved = runCatching { prefs.advanced.settingsLanguage.get() }.getOrNull()
        val result = if (resolved.isNullOrBlank() || resolved == "auto") {
            val localeManager = context?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    runCatching { it.getSystemService(LocaleManager::class.java)?.applicationLocales?.get(0) }.getOrNull()
                } else null
            } ?: runCatching { Resources.getSystem().configuration.locales[0] }.getOrNull()
            localeManager?.let(::LanguageTag) ?: LanguageTag.default()
        } else LanguageTag.fromTag(resolved)

        cached = result
        cachedAt = now
        return result
    }
}
