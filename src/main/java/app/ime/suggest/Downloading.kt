package app.ime.suggest

/** Download in progress, with its percentage as text. */
internal data class Downloading(
    val percent: String,
) : CachedEntry2
