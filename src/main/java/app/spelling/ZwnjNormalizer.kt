package app.spelling

object ZwnjNormalizer {
    // For Urdu, zero-width non-joiners are replaced with plain spaces.
    fun normalizeForLanguage(languageTag: String, text: String): String {
        // Only the exact tag "ur" matches; "ur-PK" is returned unchanged.
        if (!languageTag.equals("ur", ignoreCase = true)) return text
        // The indexOf check avoids allocating a copy when no ZWNJ is present.
        return if (text.indexOf('\u200c') < 0) text else text.replace('\u200c', ' ')
    }
}
