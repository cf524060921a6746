package app.richmedia

/** One page of GIFs or stickers as the panel shows it; fromCache marks a page served from memory. */
data class MediaPage(
    val items: List<RichMediaItem>,
    val page: Int,
    val hasMore: Boolean,
    val fromCache: Boolean,
)
