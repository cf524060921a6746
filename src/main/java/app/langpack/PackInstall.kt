package app.langpack

/** The outcome of a pack download or install: [PackOwner], [EmptyPackState], [DownloadFailure] or [ValidationFailure]. */
abstract class PackInstall

/** Download progress: bytes so far and the total, or -1 when the size is unknown. */
typealias DownloadProgress = (downloaded: Long, total: Long) -> Unit
