package app.spelling

import java.util.Locale

/**
 * A word together with the locale used to compare it.
 */
class LocalizedWord(
    val word: String,
    val locale: Locale,
)
