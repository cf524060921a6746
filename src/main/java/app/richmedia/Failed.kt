package app.richmedia

/** The chosen variant could not be delivered. */
data class Failed(
    /** The MIME type of the chosen variant, if known. */
    val mimeType: String? = null,
    val offline: Boolean = false
) : NameProvider {

    /**
     * Null when the MIME type is unknown; the send report then uses "".
     */
    override val name: String? get() = mimeType
}
