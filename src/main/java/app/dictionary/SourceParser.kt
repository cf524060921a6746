/*
 * Maps a stored enum name back to its WordSource constant; valueOf throws IllegalArgumentException
 * for any other name.
 */
package app.dictionary

object SourceParser {

    @JvmStatic
    fun fromName(name: String): WordSource {
        return WordSource.valueOf(name)
    }
}
