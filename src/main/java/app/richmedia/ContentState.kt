/*
 * Loaded state holding the items, whether an append is running and whether more pages exist.
 */
package app.richmedia

data class ContentState(
    val items: List<RichMediaItem>,
    val isAppending: Boolean,
    val hasNext: Boolean
) : ContentMarker {
    override fun toString(): String =
        "Content(items=$items, isAppending=$isAppending, hasNext=$hasNext)"
}
