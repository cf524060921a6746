package app.richmedia

/**
 * The outcome of sending a GIF or sticker (Inserted, CopiedToClipboard or Failed); the name is
 * reported with the send, and nothing here constrains it, including null.
 */
sealed interface NameProvider {
    val name: String?
}
