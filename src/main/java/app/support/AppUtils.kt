package app.support

import com.syrono.ai.keyboard.R
import app.config.remoteConfigDefaults
import android.content.Context
import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.LinkedHashMap
import java.util.Locale

/** Utility functions for app-wide use. */
object AppUtils {
    /**
     * Converts a locale tag (e.g. "en-CA") to a display name ("English-CA").
     * The region part is kept only for English UK/CA, Spanish, German, Portuguese and Italian.
     */
    fun localeDisplayName(locale: String): String {
        return try {
            // Without "-", first() is the whole tag, so "fr" gives "French".
            val mainLang = locale.split("-").first()
            val displayName = Locale(mainLang).getDisplayName(Locale.ENGLISH)
            if ("-" in locale) {
                val parts = locale.split("-")
                if (parts.size > 1) {
                    val mainCode = parts[0].lowercase(Locale.ROOT)
                    val subCode = parts[1]
                    // Only the literal regions "UK" and "CA" keep an English suffix, so "en-GB"
                    // gives "English". subCode keeps the caller's case: "es-mx" gives
                    // "Spanish-mx".
                    if ((mainCode == "en" && (subCode.equals("UK", ignoreCase = true) || subCode.equals("CA", ignoreCase = true))) ||
                        mainCode == "es" || mainCode == "de" || mainCode == "pt" || mainCode == "it"
                    ) {
                        "$displayName-$subCode"
                    } else {
                        displayName
                    }
                } else {
                    displayName
                }
            } else {
                displayName
            }
        } catch (e: Exception) {
            // Any exception returns the input tag unchanged.
            locale
        }
    }

    /** Safe Remote Config boolean getter with default fallback. */
    fun getRemoteConfigBoolean(key: String): Boolean {
        return try {
            FirebaseRemoteConfig.getInstance().getBoolean(key)
        } catch (e: Exception) {
            try {
                // A missing key or a non-Boolean default makes the cast throw, which ends in
                // false.
                remoteConfigDefaults()[key] as Boolean
            } catch (e: Exception) {
                false
            }
        }
    }

    /** Creates a share intent for inviting friends with a referral link. */
    fun createShareIntent(context: Context, referrerLink: String): Intent {
        val inviteText = context.getString(R.string.check_out_syrono_the_ai_mobile_keyboard_that_offers_advanced_features_such_as_grammar_fixes_translation_lanlatec_and_chatgpt_integration_to_assist_you_with_various_writing_assistance)
        return Intent().apply {
            action = Intent.ACTION_SEND
            // The invite text and the link are separated by one blank line.
            putExtra(Intent.EXTRA_TEXT, "$inviteText\n\n$referrerLink")
            type = "text/plain"
        }
    }

    /**
     * Checks if the current local time is within the holiday promo window (Dec 23 – Jan 2),
     * for windows starting in the years 2025 to 2035.
     */
    fun isInPromoWindow(): Boolean {
        val now = System.currentTimeMillis()
        val cal = java.util.Calendar.getInstance().apply { timeInMillis = now }
        val currentYear = cal.get(java.util.Calendar.YEAR)
        // In December the window starts this year; in any other month it is the one that started
        // last December. Example: Jan 1, 2026 gives baseYear 2025, so the window is Dec 23, 2025
        // to Jan 2, 2026 23:59:59.
        val baseYear = if (cal.get(java.util.Calendar.MONTH) >= java.util.Calendar.DECEMBER) currentYear else currentYear - 1
        val nextYear = baseYear + 1
        if (baseYear < 2025 || baseYear >= 2036) return false
        // The same cal is mutated twice, so start must be read before end is set.
        val start = cal.apply { set(baseYear, java.util.Calendar.DECEMBER, 23, 0, 0, 0); set(java.util.Calendar.MILLISECOND, 0) }.timeInMillis
        // MILLISECOND stays 0 from the line above, so the window ends at 23:59:59.000.
        val end = cal.apply { set(nextYear, java.util.Calendar.JANUARY, 2, 23, 59, 59) }.timeInMillis
        return now in start..end
    }

    /** Parses a referrer parameter string into a named parameter map. */
    fun parseReferrerParams(paramString: String): LinkedHashMap<String, String> {
        // "a=1&b=2" gives {referrer_a=1, referrer_b=2}. A pair without "=" maps to its own text
        // ("x" gives referrer_x=x). "" gives {referrer_=""}. A repeated key keeps its first
        // position with the last value.
        return paramString.split("&")
            .map { it.split("=") }
            .associateTo(LinkedHashMap()) { "referrer_${it.first()}" to it.last() }
    }
}
