package app.spelling

/**
 * What the turn-off-auto-correction banner offers to switch off: auto correction as a whole
 * ([AdaptiveLevelNone]) or for one [Language].
 */
sealed interface LanguageKey

/** Auto correction as a whole, for every language. */
data object AdaptiveLevelNone : LanguageKey
