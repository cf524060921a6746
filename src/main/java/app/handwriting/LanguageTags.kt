package app.handwriting

import java.util.Locale

object LanguageTags {

    /**
     * Rejects blank tags, tags that contain a private-use "-x-" section, and tags that start with
     * "zxx", in any letter case.
     */
    fun isUsableTag(tag: String): Boolean =
        !tag.isBlank() && !tag.contains("-x-", ignoreCase = true) && !tag.startsWith("zxx", ignoreCase = true)

    fun isLatinScript(tag: String): Boolean {
        // BCP-47: language[-script][-region]...; script, if present, is the 4-letter subtag
        val parts = tag.split('-', '_')
        val language = (parts.firstOrNull() ?: "").lowercase(Locale.ROOT)
        // The script is the first later subtag of four letters. For example, "sr-Latn-RS" gives
        // Latn and so true, while "sr-RS" has no script and falls back to the list, giving false.
        val script = parts.drop(1).firstOrNull { it.length == 4 && it.all(Char::isLetter) }
        if (script != null) return script.equals("Latn", ignoreCase = true)
        return language !in NON_LATIN_LANGUAGES
    }

    /**
     * Maps deprecated codes to their current ones, such as "iw" to "he". The match is exact, so
     * "IW" is returned unchanged.
     */
    fun normalizeLanguageCode(code: String): String = when (code) {
        "in" -> "id"
        "iw" -> "he"
        "ji" -> "yi"
        "mo" -> "ro"
        "tl" -> "fil"
        "nb" -> "no"
        else -> code
    }

    /**
     * Languages treated as non-Latin when a tag names no script. All entries are lowercase to
     * match the lowercased language subtag.
     */
    private val NON_LATIN_LANGUAGES = setOf(
        "hi", "mr", "ne", "sa", "kok", "mai", "doi", "bn", "as", "mni",
        "gu", "pa", "or", "ta", "te", "kn", "ml", "si", "dv", "sat", "brx",
        "ks", "sd", "ur", "ar", "fa", "ps", "ug", "ckb", "he", "yi",
        "th", "lo", "km", "my", "zh", "ja", "ko", "bo", "dz",
        "ru", "uk", "be", "bg", "mk", "sr", "kk", "ky", "tg", "mn", "ba", "tt", "cv", "ce", "os",
        "el", "hy", "ka", "am", "ti", "iu", "chr"
    )
}
