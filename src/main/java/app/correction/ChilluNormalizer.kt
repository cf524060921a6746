package app.correction

object ChilluNormalizer {
  /** Replaces a trailing consonant + virama with its chillu letter, or returns null. */
  @JvmStatic
  fun normalize(reading: String): String? {
    val len = reading.length
    // Needs a consonant before the final virama; a lone virama returns null.
    if (len < 2 || reading[len - 1] != '്') return null
    val base = reading[len - 2]
    val chillu = when (base) {
      'ക' -> 3455 // ൿ
      'ണ' -> 3450 // ൺ
      'ന' -> 3451 // ൻ
      'ര' -> 3452 // ർ
      'ല' -> 3453 // ൽ
      'ള' -> 3454 // ൾ
      else -> return null
    }
    // Only the final pair changes: a reading ending in ന + ് ends in ൻ instead.
    return reading.substring(0, len - 2) + chillu.toChar()
  }
}
