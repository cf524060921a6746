/*
 * Maps a transform name to its transform object, ignoring case, and returns null for a null or
 * unknown name.
 */
package app.correction

object TransliteratorFactory {
    fun forName(name: String?): KeyTransform? = when (name?.lowercase()) {
        "hangul-jamo" -> HangulJamoTransliterator
        "ethiopic-phonetic" -> AmharicTransliterator
        else -> null
    }
}
