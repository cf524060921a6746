package app.keygeometry

import app.autocorrect.Candidate
import app.collections.KeyMap
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.KeySpec
import app.locale.KeyGeometry

/** Where the key is drawn, in pixels of the keyboard. */
fun KeyEntry.toKeySpec(): KeySpec = KeySpec().also { spec ->
    spec.x = visibleBounds.left
    spec.y = visibleBounds.top
    spec.width = visibleBounds.width
    spec.height = visibleBounds.height
}

/**
 * The letter keys among [keys] (spec i belongs to keys[i]) by their character; the first key of a
 * character wins. Keys of other kinds (space, shift, digits...) are left out.
 */
fun List<KeySpec>.buildKeyMap(keys: List<KeyEntry>): KeyMap {
    val seen = HashSet<Char>()
    val geometry = ArrayList<KeyGeometry>()
    for (i in indices) {
        val code = keys[i].computedData.code
        if (code <= 0) continue
        val char = code.toChar().lowercaseChar()
        if (!char.isLetter() || !seen.add(char)) continue
        val spec = this[i]
        if (spec.width <= 0f || spec.height <= 0f) continue
        geometry.add(KeyGeometry(char, spec.x + spec.width / 2f, spec.y + spec.height / 2f, spec.width, spec.height))
    }
    return KeyMap(geometry)
}

/** How many of the candidates can be typed on [keys]: every letter of the word has a key. */
fun List<Candidate>.countMatchingKeys(keys: KeyMap): Int = count { candidate ->
    val letters = candidate.text.filter { it.isLetter() }
    letters.isNotEmpty() && letters.all { it in keys }
}
