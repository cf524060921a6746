package app.richmedia

/**
 * One GIF or sticker of a media page: its id, title, preview image and size, and the variants
 * that can be inserted. Gson stores it in the recents file.
 */
data class RichMediaItem(
    val id: String,
    val title: String,
    val previewUrl: String,
    val width: Int,
    val height: Int,
    val variants: List<RichMediaVariant>,
) {
    /** Width over height of the preview; an unknown size shows as a square. */
    val aspectRatio: Float
        get() = if (width > 0 && height > 0) width.toFloat() / height else 1f
}
