package app.richmedia

/**
 * The media was not inserted into the editor but copied to the clipboard,
 * so the user can paste it themselves.
 */
data class CopiedToClipboard(val mimeType: String) : NameProvider {

    /**
     * Exposes the MIME type as the name used in send reports.
     */
    override val name: String get() = mimeType
}
