@file:JvmName("SignTransform")

package app.romaji

/**
 * The shared transform of the alphabetic rules: a vowel token typed after the virama replaces the
 * virama with the vowel's sign; typed after a bare consonant it becomes the sign; otherwise the token
 * passes through unchanged.
 */
fun transform(context: String, token: String, signs: Map<String, String>, virama: Char, isConsonant: (Char) -> Boolean): Pair<Int, String> {
    val sign = signs[token] ?: return Pair(0, token)
    val last = context.lastOrNull() ?: return Pair(0, token)
    return when {
        last == virama -> Pair(1, sign)
        isConsonant(last) -> Pair(0, sign)
        else -> Pair(0, token)
    }
}
