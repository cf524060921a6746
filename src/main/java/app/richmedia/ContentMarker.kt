package app.richmedia

/**
 * Sealed, so a when over it can be exhaustive.
 */
sealed interface ContentMarker
