/*
 * Table-driven input method: the new key is appended, and the longest rule key matching the
 * lowercased end is replaced by its value with casing carried over. The pair returned gives the
 * buffer characters to delete and the text to insert. When id is 'telex', tone keys first try to
 * add, swap or remove a mark on the trailing word.
 */
package app.romaji

import java.text.Normalizer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * toRead defaults to the longest key length minus one, so keys 'a' and 'aaa' give 2; rules must be
 * non-empty unless toRead is passed, because maxOf throws on an empty collection.
 */
@Serializable
internal class RulesInputMethod(
    override val id: String,
    private val label: String,
    val rules: Map<String, String>,
    override val toRead: Int = (rules.keys.maxOf { it.length } - 1).let { if (it < 0) 0 else it },
) : ScriptRule {

    // Order in which the rule keys are matched against the end of the input.
    @Transient
    private val ruleOrder: List<String> = rules.keys.toList().sortedWith(compareBy { it.length }).reversed()

    override fun apply(buffer: String, newChar: String): Pair<Int, String> {
        if (id == "telex") {
            val toneKey = newChar.singleOrNull()?.lowercaseChar()
            if (toneKey != null && toneKey in TelexToneTable.getTelexToneKeys()) {
                val mark = TelexToneTable.getTelexToneKeys().getValue(toneKey)
                var idx = buffer.lastIndex
                // Finds the trailing run of letters, the only span searched for an existing mark.
                while (idx >= 0 && buffer[idx].isLetter()) idx--
                val withSpace = buffer.substring(idx + 1)
                var selStart = withSpace.length - 1
                for (i in selStart downTo 0) {
                    val decomposed = Normalizer.normalize(withSpace[i].toString(), Normalizer.Form.NFD)
                    val foundMark = decomposed.firstOrNull { it in TelexToneTable.getTelexToneMarks() }
                    if (foundMark != null) {
                        val base = decomposed.filter { it != foundMark }
                        val rest = withSpace.substring(i + 1)
                        val displayStr = when {
                            mark == foundMark -> Normalizer.normalize(base, Normalizer.Form.NFC) + rest + newChar
                            mark == null -> Normalizer.normalize(base, Normalizer.Form.NFC) + rest
                            else -> Normalizer.normalize("$base$mark", Normalizer.Form.NFC) + rest
                        }
                        // The count covers the marked character and all characters after it, all
                        // still in the buffer; when the pressed key matches the existing mark, the
                        // mark is dropped and the key is typed literally.
                        return Pair(withSpace.length - i, displayStr)
                    }
                }
            }
        }

        val appended = buffer + newChar
        val lower = appended.lowercase()

        // Keys are tried longest first, so a key wins over any shorter key that is its suffix.
        for (key in ruleOrder) {
            if (lower.endsWith(key)) {
                var result = rules.getValue(key)
                // Minus one because the key's last character is newChar, which is not in the
                // buffer yet.
                val deleteCount = key.length - 1

                val lastChars = appended.takeLast(key.length)
                val letters = lastChars.filter { it.isLetter() }
                // With a rule 'dd' to 'x': 'DD' gives (1, 'X'), 'Dd' gives (1, 'X') through the
                // first-letter branch, and 'dd' gives (1, 'x').
                if (letters.length > 1 && letters.none { it.isLowerCase() }) {
                    result = result.uppercase()
                } else {
                    val first = lastChars.firstOrNull()
                    if (first != null && first.isUpperCase() && result.isNotEmpty()) {
                        result = result[0].uppercaseChar() + result.substring(1)
                    }
                }

                return Pair(deleteCount, result)
            }
        }

        return Pair(0, newChar)
    }
}
