package app.theme3

/** How fetching an image theme's picture ended. */
enum class DownloadStatus {
    READY,
    NO_SOURCE,
    FAILED,
}
