package app.richmedia

/** A rich media category with its search query and preview image. */
data class RichMediaCategory(
    val name: String,
    val query: String,
    val previewUrl: String
)
