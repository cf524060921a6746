package composer

import android.icu.text.BreakIterator
import java.util.Locale

/** How many characters one backspace removes: the last user-perceived character (grapheme, by ICU, so an emoji with its skin tone goes whole). */
object GraphemeDeletion {
    fun charsToDelete(textBefore: String, language: String, punctuationRule: String, script: String): Int {
        if (textBefore.isEmpty()) return 0
        val locale = runCatching { Locale.Builder().setLanguage(language).setScript(script).build() }.getOrDefault(Locale.ROOT)
        val iterator = BreakIterator.getCharacterInstance(locale)
        iterator.setText(textBefore)
        val start = iterator.preceding(textBefore.length)
        return if (start == BreakIterator.DONE) textBefore.length else textBefore.length - start
    }
}
