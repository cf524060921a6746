package app.richmedia

/**
 * A single renderable variant of a [RichMediaItem].
 *
 * @property mimeType MIME type of the variant.
 * @property url Location of the variant.
 */
data class RichMediaVariant(
    val width: Int,
    val height: Int,
    val sizeBytes: Long,
    val mimeType: String,
    val url: String
)
