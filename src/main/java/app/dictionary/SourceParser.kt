package app.dictionary

object SourceParser {

    fun fromName(name: String): InputState {
        // Throws IllegalArgumentException for any name that is not an exact, case-sensitive
        // constant name.
        val state = InputState.valueOf(name)
        return state
    }
}
