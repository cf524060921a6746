package app.subtype

object NameMatcher {

    /**
     * Maps a list of saved names to names that currently exist in {@code candidates}.
     *
     * An exact hit passes through. Otherwise the part before the first '-' is tried,
     * either as a candidate itself or as the prefix of one ("en" matches "en-US").
     * Names that match nothing are dropped. The order of the names is preserved.
     */
    internal fun resolveNames(names: List<String>, candidates: List<String>): List<String> {
        val out = names.mapNotNull { name ->
            if (name in candidates) name
            else {
                // e.g. "en-GB" gives "en", which then matches "en" or the first "en-…" candidate
                // such as "en-US".
                val bare = name.substringBefore('-').trim()
                // A name without '-' or starting with '-' is dropped.
                if (bare.isNotEmpty() && bare != name) {
                    if (bare in candidates) bare
                    else candidates.find { it.startsWith("$bare-") }
                } else null
            }
        }
        // Duplicates are kept: "en-GB" and "en-AU" can both become "en-US".
        return out.toList()
    }
}
