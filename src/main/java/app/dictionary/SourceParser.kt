package app.dictionary

object SourceParser {

    @JvmStatic
    fun fromName(name: String): WordSource {
        // Throws IllegalArgumentException for any name that is not an exact, case-sensitive
        // constant name.
        val state = WordSource.valueOf(name)
        return state
    }
}
