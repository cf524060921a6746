package app.romaji

/** A composer rule: reads up to [toRead] characters before the cursor and rewrites them with the typed token. */
interface ScriptRule {
    val id: String

    val toRead: Int

    /** The first value is how many characters before the cursor to replace (0 or 1 in the rules shown); the second is the output text. */
    fun apply(context: String, token: String): Pair<Int, String>
}
