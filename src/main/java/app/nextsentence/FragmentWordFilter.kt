package app.nextsentence

/**
 * Wraps [words] so that [fragment] is also treated as a stop token.
 */
class FragmentWordFilter(
    private val words: TokenFilter,
    private val fragment: String,
) : TokenFilter by words {

    /**
     * Case-insensitive on the fragment; all other calls go to [words].
     */
    override fun isStopToken(s: String): Boolean = s.equals(fragment, ignoreCase = true) ||
            words.isStopToken(s)
}
