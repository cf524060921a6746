/*
 * Checks that every letter of a word belongs to one named Unicode script before deferring to
 * fallbackValidator, and returns null whenever the check cannot apply.
 */
package app.handwriting

class ScriptWordValidator(
    val enabled: Boolean,
    val checkScript: Boolean,
    val scriptName: String?,
    val fallbackValidator: (String) -> Boolean,
) : (String) -> Boolean? {
    override fun invoke(word: String): Boolean? {
        if (enabled && checkScript && scriptName != null) {
            // forName throws for an unknown name; runCatching turns that into null, so the word is
            // left unchecked.
            val script = runCatching { Character.UnicodeScript.forName(scriptName) }.getOrNull()
            if (script != null) {
                var letterCount = 0
                var i = 0
                while (i < word.length) {
                    val cp = word.codePointAt(i)
                    i += Character.charCount(cp)
                    // Only letters are counted, so digits and punctuation are skipped. With the
                    // script LATIN, "ab1" reaches fallbackValidator, while any Cyrillic letter
                    // returns null.
                    if (Character.isLetter(cp)) {
                        letterCount++
                        if (Character.UnicodeScript.of(cp) != script) return null
                    }
                }
                if (letterCount > 0) return fallbackValidator(word)
            }
        }
        return null
    }
}
