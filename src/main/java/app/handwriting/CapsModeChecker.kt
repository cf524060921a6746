package app.handwriting

import android.icu.lang.UScript
import android.text.TextUtils
import app.pointers.LanguageTagCompanion

/**
 * False when disabled, when no locale is set, or when the language has no letter case.
 */
class CapsModeChecker(val enabled: Boolean, val locale: LanguageTagCompanion?, val flags: Int) :
    (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        if (!enabled) return false
        val lang = locale ?: return false
        // Only the TextUtils cap-mode bits (0x1000 characters, 0x2000 words, 0x4000 sentences) are
        // kept from flags.
        return lang.hasLetterCase() && TextUtils.getCapsMode(text, text.length, flags and 0x7000) != 0
    }
}

/** Whether the language is written in a script with upper and lower case (Latin, Cyrillic, Greek...). */
private fun LanguageTagCompanion.hasLetterCase(): Boolean =
    UScript.getCode(locale).any { UScript.isCased(it) }
