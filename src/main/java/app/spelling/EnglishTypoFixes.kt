package app.spelling

import java.util.Locale

/** Small curated table of English typo fixes. */
internal object EnglishTypoFixes {

    private val WORDS = mapOf(
        "untill" to "until",
        "wierd" to "weird",
        "realy" to "really",
        "alot" to "a lot",
    )

    /**
     * Replacement for [word] when [language] is English and [word] is a known
     * typo. Keeps an all-caps source in caps and a leading capital otherwise.
     * May contain a space for multi-word fixes (e.g. "alot" → "a lot").
     */
    fun correctEnglishTypo(word: String, language: String): String? {
        // "en-US" and "en_GB" both reduce to "en".
        val lang = language.substringBefore('-').substringBefore('_')
        if (!lang.equals("en", ignoreCase = true)) return null
        // Locale.ENGLISH keeps case mapping stable on devices with other default locales, such as
        // Turkish dotted and dotless i.
        val fix = WORDS[word.lowercase(Locale.ENGLISH)] ?: return null
        // Example: "ALOT" becomes "A LOT". A single capital letter is not treated as all caps.
        if (word.length > 1 && word.none { it.isLetter() && !it.isUpperCase() }) return fix.uppercase(Locale.ENGLISH)
        // The word is non-empty here, since an empty string is not a key of WORDS.
        if (word.first().isUpperCase() && fix.isNotEmpty()) {
            return fix[0].titlecase(Locale.ENGLISH) + fix.substring(1)
        }
        return fix
    }
}
