package app.sync2

/**
 * A file listed in Drive storage; [size] may be null.
 */
data class RemoteFile(
    val id: String,
    val name: String,
    val size: Long?,
    val modifiedTime: Long,
)
