package app.download

internal class StateCallback(
    private val task: DownloadTask,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        // Kind 0 launches the download; any other kind reports a skip.
        when (kind) {
            0 -> {
                task.listener?.launchDownload()
            }
            else -> {
                task.listener?.onSkipped()
            }
        }
    }
}
