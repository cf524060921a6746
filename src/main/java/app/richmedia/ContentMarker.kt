package app.richmedia

/**
 * Sealed, so a when over it can be exhaustive.
 */
sealed interface ContentMarker

/** The first page is loading. */
object LoadingState : ContentMarker {
    override fun toString(): String = "Loading"
}

/** The page came back with no items. */
object EmptyState : ContentMarker {
    override fun toString(): String = "Empty"
}
