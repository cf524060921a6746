package app.richmedia

/** The media was inserted into the host editor. */
data class Inserted(val mimeType: String) : NameProvider {

    /**
     * The MIME type doubles as the name reported for the send.
     */
    override val name: String get() = mimeType
}
