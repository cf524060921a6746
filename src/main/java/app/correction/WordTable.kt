/*
 * Holds four parallel per-word arrays indexed by dictionary index; resize copies them into a new
 * table.
 */
package app.correction

class WordTable(val words: Array<String?>, val surface: Array<String?>, val uses: IntArray, val protectedFlags: BooleanArray) {

    fun resize(newSize: Int): WordTable {
        return WordTable(words.copyOf(newSize), surface.copyOf(newSize), uses.copyOf(newSize), protectedFlags.copyOf(newSize))
    }
}
